/*
 * Handles the two buttons of a confirm dialog on the edit-accounts screen: the left button leaves
 * the screen and the right one opens a title editor.
 */
package app.ui.listener2;

import app.ui.dialog.ConfirmDialog;
import app.ui.dialog.EditTitleDialog;

import com.lanbenia.obdedex.ui.activity.EditAccountsActivity;

import java.util.HashMap;
import java.util.Objects;

public class EditAccountsDialogListener2 implements ConfirmDialog.ConfirmListener {
    public final EditAccountsActivity activity;

    public EditAccountsDialogListener2(EditAccountsActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onLeftClick(ConfirmDialog confirmDialog) {
        // Only mode 3 sends a cancel analytics event carrying the current title before leaving.
        if (activity.mode == 3) {
            HashMap<String, Object> map = new HashMap<>();
            map.put("title", activity.accountsTitle);
            activity.analytics.onEventObject("um_event_account_from_temp_cancel_count", map);
        }
        // Dismissed first, so the dialog is closed before the activity navigates back.
        confirmDialog.dismiss();
        activity.goBack(true);
    }

    @Override
    public void onRightClick(ConfirmDialog confirmDialog) {
        confirmDialog.dismiss();
        EditAccountsActivity activity = this.activity;
        String tag = EditAccountsActivity.TAG;
        Objects.requireNonNull(activity);
        // The confirm dialog is replaced by an EditTitleDialog on the activity's accounts, whose
        // result goes to EditAccountsDialogListener.
        new EditTitleDialog(activity.self, activity.accounts, new EditAccountsDialogListener(activity)).show();
    }
}
