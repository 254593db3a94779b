package app.ui.listener2;

import com.lanbenia.obdedex.ui.activity.VipInfoActivity;

import app.backup.MembershipUtils;
import app.ui.dialog.LoadingDialog;

import java.util.Objects;

public final /* synthetic */ class VipCheckRunnable2 implements Runnable {
    public final /* synthetic */ VipInfoCallback host;
    public final /* synthetic */ LoadingDialog loadingDialog;

    public /* synthetic */ VipCheckRunnable2(VipInfoCallback handler, LoadingDialog loadingDialog) {
        this.host = handler;
        this.loadingDialog = loadingDialog;
    }

    @Override
    public final void run() {
        VipInfoCallback handler = this.host;
        LoadingDialog loadingDialog = this.loadingDialog;
        Objects.requireNonNull(handler);



        // Same flow as VipCheckRunnable, but the activity is reached through
        // handler.activity. Members get the dialog dismissed here; otherwise
        // retryConfigLoad receives it open.
        if (MembershipUtils.isMember()) {
            loadingDialog.dismiss();
            VipInfoActivity.handlePaySuccess(handler.activity);
        } else {
            VipInfoActivity.retryConfigLoad(handler.activity, loadingDialog);
        }
    }
}
