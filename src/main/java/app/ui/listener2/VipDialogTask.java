package app.ui.listener2;

import com.lanbenia.obdedex.ui.activity.VipInfoActivity;

import app.backup.MembershipUtils;
import app.ui.dialog.LoadingDialog;

/**
 * Finishes the VIP check once the loading dialog is up.
 */
public final class VipDialogTask implements Runnable {
    public final VipUserInfoRequest.Callback holder;
    public final LoadingDialog dialog;
    public VipDialogTask(VipUserInfoRequest.Callback holder, LoadingDialog dialog) {
        this.holder = holder;
        this.dialog = dialog;
    }

    @Override
    public final void run() {
        if (MembershipUtils.isMember()) {
            VipInfoActivity.onVipActive(holder.this$0.activity);
            // Only the VIP branch dismisses the dialog here; the other branch passes the dialog
            // on.
            dialog.dismiss();
        } else {
            VipInfoActivity.onVipInactive(holder.this$0.activity, dialog);
        }
    }
}
