/*
 * Reloads the sync history by calling loadHistory on the activity held by the given
 * DeleteBackupCallback.
 */
package app.ui.listener2;

public final class SyncHistoryRefreshRunnable implements Runnable {
    public final DeleteBackupCallback presenter;

    public SyncHistoryRefreshRunnable(DeleteBackupCallback becomeBackgroundCallback) {
        this.presenter = becomeBackgroundCallback;
    }

    public final void run() {
        presenter.activity.loadHistory();
    }
}
