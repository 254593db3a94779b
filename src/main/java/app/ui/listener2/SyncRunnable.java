/*
 * Calls the sync screen's refreshSelection when run, so that refresh can be handed to anything
 * that accepts a Runnable.
 */
package app.ui.listener2;

import com.lanbenia.obdedex.ui.activity.SyncDataActivity;

public final class SyncRunnable implements Runnable {
    public final SyncDataActivity activity;

    @Override
    public final void run() {
        this.activity.refreshSelection();
    }

    public SyncRunnable(SyncDataActivity activity) {
        this.activity = activity;
    }
}
