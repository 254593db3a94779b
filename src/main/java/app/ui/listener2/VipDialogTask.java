/*
 * Runs after a VIP refresh. For a member it reports payment success to VipInfoActivity and closes
 * the loading dialog; otherwise it hands the still-open dialog to retryConfigLoad.
 */
package app.ui.listener2;

import com.lanbenia.obdedex.ui.activity.VipInfoActivity;

import app.backup.MembershipUtils;
import app.ui.dialog.LoadingDialog;

public final class VipDialogTask implements Runnable {
    public final VipRefreshRunnable holder;
    public final LoadingDialog dialog;
    public VipDialogTask(VipRefreshRunnable holder, LoadingDialog dialog) {
        this.holder = holder;
        this.dialog = dialog;
    }

    @Override
    public final void run() {
        // Only the member branch dismisses the dialog here.
        if (MembershipUtils.isMember()) {
            VipInfoActivity.handlePaySuccess(holder.activity);
            dialog.dismiss();
        } else {
            VipInfoActivity.retryConfigLoad(holder.activity, dialog);
        }
    }
}
