/*
 * Handles the result of a rewarded ad shown for a VIP-only cover. The loading dialog is closed
 * first, whatever the outcome. On success the confirm dialog is closed and the owning listener
 * shows the chosen cover. On failure the activity's ad manager is told that the reward for the
 * VIP-resource slot failed.
 */
package app.ui.listener2;

import android.app.Dialog;

import com.lanbenia.obdedex.data.model.CoverInfo;

import app.ads.AdCallback;
import app.ui.dialog.ConfirmDialog;
import app.ui.dialog.LoadingDialog;

public final class AdRewardCallback implements AdCallback {
    public final CoverItemClickListener.VipConfirmListener listener;
    public final LoadingDialog loadingDialog;
    public final ConfirmDialog alertDialog;
    public final CoverInfo coverInfo;

    @Override
    public final void onResult(boolean success) {
        CoverItemClickListener.VipConfirmListener listener = this.listener;
        LoadingDialog loadingDialog = this.loadingDialog;
        Dialog alertDialog = this.alertDialog;
        CoverInfo coverInfo = this.coverInfo;

        // Dismissed before the branch so the spinner goes away whether or not the reward was
        // earned.
        loadingDialog.dismiss();
        if (success) {
            alertDialog.dismiss();
            listener.owner.showCover(coverInfo);
        } else {
            listener.owner.coverActivity.adManager.onRewardFailed("ad_reward_vip_resource");
        }
    }

    public AdRewardCallback(CoverItemClickListener.VipConfirmListener listener, LoadingDialog loadingDialog, ConfirmDialog alertDialog, CoverInfo coverInfo) {
        this.listener = listener;
        this.loadingDialog = loadingDialog;
        this.alertDialog = alertDialog;
        this.coverInfo = coverInfo;
    }
}
