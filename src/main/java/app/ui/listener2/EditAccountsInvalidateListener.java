/*
 * Export callback that only redraws the edit view when a page export finishes, whatever the
 * success flag says.
 */
package app.ui.listener2;

import app.edit.PageDocument;
import com.lanbenia.obdedex.ui.activity.EditAccountsActivity;

public final class EditAccountsInvalidateListener implements PageDocument.ExportCallback {
    public final EditAccountsActivity activity;

    public EditAccountsInvalidateListener(EditAccountsActivity activity) {
        this.activity = activity;
    }

    @Override
    public final void onResult(boolean succeeded) {
        activity.editView.invalidate();
    }
}
