/*
 * Reacts to the title dialog used for saving accounts. Cancel only hides the keyboard and closes
 * the dialog. Confirm hides the keyboard, may clear the record's id and UUID, and runs
 * SaveAccountsTask2 with the entered title under DialogTaskHelper. The second runnable then checks
 * that task's failed flag to choose between a save-failed toast and SaveAccountsTask.
 */
package app.ui.listener2;

import app.backup.DialogTaskHelper;
import app.backup.MediaUtils2;
import app.ui.dialog.EditTitleDialog;
import com.blankj.utilcode.util.ToastUtils;
import com.lanbenia.obdedex.ui.activity.EditAccountsActivity;

public class EditAccountsDialogListener implements EditTitleDialog.EditTitleListener {

    public final EditAccountsActivity activity;

    public EditAccountsDialogListener(EditAccountsActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onCancel(EditTitleDialog dialog) {
        MediaUtils2.hideKeyboardForWindow(activity.getWindow());
        dialog.dismiss();
    }

    @Override
    public void onConfirm(EditTitleDialog dialog, String title) {
        MediaUtils2.hideKeyboardForWindow(activity.getWindow());
        if (activity.mode == 2
                || activity.mode == 3) {
            activity.accounts.setId(null);
            activity.accounts.setUUID(null);
        }
        SaveAccountsTask2 saveTask = new SaveAccountsTask2(activity, title);
        SaveAccountsTask savedTask = new SaveAccountsTask(activity, dialog);
        // The second runnable reads saveTask.failed, so it must run only after saveTask has
        // finished.
        DialogTaskHelper.runWithDialog(activity.self, saveTask, () -> {
            if (saveTask.failed) {
                ToastUtils.showShort("保存失败");
            } else {
                savedTask.run();
            }
        });
    }
}
