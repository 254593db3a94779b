package app.ui.listener2;

import app.edit.PageDocument;
import com.lanbenia.obdedex.ui.activity.EditAccountsActivity;

public final class EditAccountsInfoListener implements PageDocument.ExportCallback {
    public final EditAccountsActivity activity;

    public EditAccountsInfoListener(EditAccountsActivity activity) {
        this.activity = activity;
    }

    /**
     * Reapplies the activity's current editor to the edit view whatever the success flag says.
     */
    @Override
    public final void onResult(boolean succeeded) {
        activity.editView.setEditInfo(activity.editor);
    }
}
