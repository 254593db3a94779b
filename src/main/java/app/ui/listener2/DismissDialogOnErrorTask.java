/*
 * Closes the stored loading dialog and then shows a short network-error toast. The dialog given at
 * construction must be non-null when the task runs.
 */
package app.ui.listener2;

import com.blankj.utilcode.util.ToastUtils;
import com.lanbenia.obdedex.ui.activity.ScoreTaskActivity;
import app.ui.dialog.LoadingDialog;

public final class DismissDialogOnErrorTask implements Runnable {

    public final LoadingDialog dialog;

    public DismissDialogOnErrorTask(LoadingDialog loadingDialog) {
        this.dialog = loadingDialog;
    }

    @Override
    public final void run() {
        LoadingDialog loadingDialog = this.dialog;
        int defaultPosition = ScoreTaskActivity.DEFAULT_POSITION;
        loadingDialog.dismiss();
        ToastUtils.showShort("网络异常");
    }
}
