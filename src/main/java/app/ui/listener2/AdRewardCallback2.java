/*
 * Handles the result of a rewarded ad shown before the crop screen opens for one page path. The
 * owning unlock listener supplies the activity, and the two dialogs captured at construction are
 * closed depending on the outcome.
 */
package app.ui.listener2;

import android.app.Dialog;

import app.ads.AdCallback;
import app.ui.dialog.ConfirmDialog;
import app.ui.dialog.LoadingDialog;

import com.lanbenia.obdedex.ui.activity.CropActivity;

public final class AdRewardCallback2 implements AdCallback {
    public final CropActivity.UnlockListener owner;
    public final LoadingDialog loadingDialog;
    public final ConfirmDialog dialog;
    public final String pagePath;

    @Override
    public final void onResult(boolean success) {
        CropActivity.UnlockListener _this = this.owner;
        LoadingDialog loadingDialog = this.loadingDialog;
        Dialog dialog = this.dialog;
        String pagePath = this.pagePath;
        // The loading dialog closes on both outcomes, but the confirm dialog is only dismissed on
        // success, before the crop screen starts.
        loadingDialog.dismiss();
        if (success) {
            dialog.dismiss();
            _this.activity.startCropActivity(pagePath);
        } else {
            _this.activity.adManager.onRewardFailed("ad_reward_vip_resource");
        }
    }

    public AdRewardCallback2(CropActivity.UnlockListener owner, LoadingDialog loadingDialog, ConfirmDialog dialog, String pagePath) {
        this.owner = owner;
        this.loadingDialog = loadingDialog;
        this.dialog = dialog;
        this.pagePath = pagePath;
    }
}
