package app.ui.listener2;

import com.lanbenia.obdedex.ui.activity.VipInfoActivity;
import com.lanbenia.obdedex.ui.activity.VipInfoActivity$UserInfoHandler;

import app.backup.MembershipUtils;
import app.ui.dialog.LoadingDialog;

import java.util.Objects;

public final /* synthetic */ class VipCheckRunnable implements Runnable {
    public final /* synthetic */ VipInfoActivity$UserInfoHandler host;
    public final /* synthetic */ LoadingDialog loadingDialog;

    public /* synthetic */ VipCheckRunnable(VipInfoActivity$UserInfoHandler vipInfoActivity, LoadingDialog loadingDialog) {
        this.host = vipInfoActivity;
        this.loadingDialog = loadingDialog;
    }

    @Override // java.lang.Runnable
    public final void run() {
        VipInfoActivity$UserInfoHandler vipInfoActivity = this.host;
        LoadingDialog loadingDialog = this.loadingDialog;
        // Throws before the dialog is touched if host is null.
        Objects.requireNonNull(vipInfoActivity);


        // Members get the dialog dismissed here before handlePaySuccess; otherwise the dialog
        // stays open and is handed to retryConfigLoad.
        if (MembershipUtils.isMember()) {
            loadingDialog.dismiss();
            VipInfoActivity.handlePaySuccess(vipInfoActivity.outer);
        } else {
            VipInfoActivity.retryConfigLoad(vipInfoActivity.outer, loadingDialog);
        }
    }
}
