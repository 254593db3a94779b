/*
 * Checks membership and continues the VipInfoActivity flow that follows from it.
 */
package app.ui.listener2;

import com.lanbenia.obdedex.ui.activity.VipInfoActivity;

import app.backup.MembershipUtils;
import app.ui.dialog.LoadingDialog;

import java.util.Objects;

public final /* synthetic */ class VipCheckRunnable implements Runnable {
    public final /* synthetic */ VipInfoActivity host;
    public final /* synthetic */ LoadingDialog loadingDialog;

    public /* synthetic */ VipCheckRunnable(VipInfoActivity vipInfoActivity, LoadingDialog loadingDialog) {
        this.host = vipInfoActivity;
        this.loadingDialog = loadingDialog;
    }

    @Override // java.lang.Runnable
    public final void run() {
        VipInfoActivity vipInfoActivity = this.host;
        LoadingDialog loadingDialog = this.loadingDialog;
        Objects.requireNonNull(vipInfoActivity);


        // A member gets the dialog closed here and goes on to handlePaySuccess. Otherwise
        // retryConfigLoad receives the dialog while it is still showing.
        if (MembershipUtils.isMember()) {
            loadingDialog.dismiss();
            VipInfoActivity.handlePaySuccess(vipInfoActivity);
        } else {
            VipInfoActivity.retryConfigLoad(vipInfoActivity, loadingDialog);
        }
    }
}
