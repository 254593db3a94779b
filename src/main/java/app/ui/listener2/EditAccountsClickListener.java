/*
 * Hands the activity's editor to its edit view each time an export finishes.
 */
package app.ui.listener2;

import com.lanbenia.obdedex.ui.activity.EditAccountsActivity;

import app.edit.PageDocument;

public final /* synthetic */ class EditAccountsClickListener implements PageDocument.ExportCallback {
    public final /* synthetic */ EditAccountsActivity editActivity;

    public /* synthetic */ EditAccountsClickListener(EditAccountsActivity editAccountsActivity) {
        this.editActivity = editAccountsActivity;
    }

    @Override
    public final void onResult(boolean success) {
        // The success flag is not read, so the edit view is rebound after both successful and
        // failed exports.
        EditAccountsActivity editAccountsActivity = this.editActivity;
        editAccountsActivity.editView.setEditInfo(editAccountsActivity.editor);
    }
}
