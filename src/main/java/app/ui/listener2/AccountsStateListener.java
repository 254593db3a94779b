/*
 * Export callback that ignores the success flag and always queues a RefreshAccountsTask for the
 * edit activity through runOnUiThread, so the refresh runs on its main thread.
 */
package app.ui.listener2;

import com.lanbenia.obdedex.ui.activity.EditAccountsActivity;

import app.edit.PageDocument;

public final class AccountsStateListener implements PageDocument.ExportCallback {
    public final EditAccountsActivity activity;

    @Override
    public final void onResult(boolean success) {
        this.activity.runOnUiThread(new RefreshAccountsTask(this.activity));
    }

    public AccountsStateListener(EditAccountsActivity editAccountsActivity) {
        this.activity = editAccountsActivity;
    }
}
