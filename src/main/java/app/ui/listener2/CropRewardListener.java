/*
 * Receives the outcome of a reward ad started from the crop screen's VIP dialog. The loading
 * dialog is closed in every case. On success the VIP dialog closes too and the crop runs with the
 * stored frame option; on failure the ad manager is told under the same reward key the dialog
 * used.
 */
package app.ui.listener2;

import app.ads.AdCallback;
import app.ads.AdCallback;
import app.ui.dialog.ConfirmDialog;
import app.ui.dialog.LoadingDialog;
import com.lanbenia.obdedex.data.model.CropOption;
import com.lanbenia.obdedex.ui.activity.CropActivity;

public final class CropRewardListener implements AdCallback {
    public final CropActivity.VipDialogListener cropTarget;

    public final LoadingDialog loadingDialog;

    public final ConfirmDialog vipDialog;

    public final CropOption option;

    public CropRewardListener(CropActivity.VipDialogListener cropTarget, LoadingDialog loadingDialog, ConfirmDialog vipDialog, CropOption option) {
        this.cropTarget = cropTarget;
        this.loadingDialog = loadingDialog;
        this.vipDialog = vipDialog;
        this.option = option;
    }

    @Override
    public final void onResult(boolean succeeded) {
        loadingDialog.dismiss();
        if (succeeded) {
            vipDialog.dismiss();
            cropTarget.activity.cropWithPhotoFrame(option);
        } else {
            cropTarget.activity.adManager.onRewardFailed("ad_reward_vip_resource");
        }
    }
}
