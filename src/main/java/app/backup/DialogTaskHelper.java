/*
 * Shows a LoadingDialog and runs the task on a ProfiledRunner background thread. When the task
 * returns, a DismissDialogRunnable is posted to the main thread; it closes the dialog and then
 * calls onFinish.
 */
package app.backup;

import android.text.TextUtils;

import androidx.appcompat.app.AppCompatActivity;

import app.ui.dialog.LoadingDialog;

public class DialogTaskHelper {
    public static void runWithDialog(AppCompatActivity activity, Runnable taskRunnable, Runnable onFinish) {
        LoadingDialog loadingDialog = new LoadingDialog(activity);
        String tip = null;
        if (!TextUtils.isEmpty(tip)) {
            loadingDialog.setTip(tip);
        }

        loadingDialog.show();
        DismissDialogRunnable dismissTask = new DismissDialogRunnable(activity, loadingDialog, onFinish);
        if (taskRunnable instanceof ProfiledRunner.TaskWrapper) {
            ProfiledRunner.TaskWrapper taskWrapper = (ProfiledRunner.TaskWrapper) taskRunnable;
        }
        // ProfiledRunner ignores its lock argument, so tasks started here are not serialized with
        // each other.
        new ProfiledRunner(taskRunnable, dismissTask, (Class) null).startWithTrace();
    }

    public static class DismissDialogRunnable implements Runnable {
        public AppCompatActivity activity;
        public LoadingDialog dialog;
        public Runnable onComplete;

        public DismissDialogRunnable(AppCompatActivity activity, LoadingDialog dialog, Runnable onComplete) {
            this.activity = activity;
            this.dialog = dialog;
            this.onComplete = onComplete;
        }

        @Override
        public void run() {
            // The dialog is dismissed only while the activity is not finishing, but onComplete
            // runs in either case.
            if (!this.activity.isFinishing()) {
                this.dialog.dismiss();
            }

            if (this.onComplete != null) {
                this.onComplete.run();
            }

        }
    }
}
