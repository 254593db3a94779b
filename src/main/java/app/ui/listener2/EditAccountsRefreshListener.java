/*
 * Export callback for the account editing screen that redraws its edit view when an export
 * finishes, whether or not it succeeded.
 */
package app.ui.listener2;

import com.lanbenia.obdedex.ui.activity.EditAccountsActivity;

import app.edit.PageDocument;

public final class EditAccountsRefreshListener implements PageDocument.ExportCallback {

    public final EditAccountsActivity activity;

    public EditAccountsRefreshListener(EditAccountsActivity activity) {
        this.activity = activity;
    }

    @Override
    public final void onResult(boolean success) {
        activity.editView.invalidate();
    }
}
