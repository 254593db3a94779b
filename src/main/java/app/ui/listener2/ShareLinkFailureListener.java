/*
 * Failure listener for creating a share link. It closes the loading dialog, prints the exception's
 * stack trace and shows a share-failed toast asking the user to try later.
 */
package app.ui.listener2;

import com.blankj.utilcode.util.ToastUtils;
import com.lanbenia.obdedex.ui.activity.ShareDetailActivity;
import app.ui.dialog.LoadingDialog;

public final class ShareLinkFailureListener implements com.huawei.hmf.tasks.OnFailureListener {

    public final LoadingDialog dialog;

    public ShareLinkFailureListener(LoadingDialog loadingDialog) {
        this.dialog = loadingDialog;
    }

    @Override
    public final void onFailure(Exception exc) {
        LoadingDialog loadingDialog = this.dialog;
        int defaultFlag = ShareDetailActivity.DEFAULT_FLAG;
        loadingDialog.dismiss();
        exc.printStackTrace();
        ToastUtils.showShort("分享失败，请稍后再试");
    }
}
