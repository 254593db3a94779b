/*
 * Handles the end of a rewarded ad for a VIP background. The loading dialog is always closed. A
 * reward also closes the confirm dialog and applies the background at the stored position. With no
 * reward, another ad is preloaded for a later try.
 */
package app.ui.listener2;

import android.app.Dialog;

import app.ads.AdCallback;
import app.ui.dialog.ConfirmDialog;
import app.ui.dialog.LoadingDialog;

import java.util.Objects;

public final class VipResourceDialogCallback implements AdCallback {
    public final BgItemClickListener listener;
    public final LoadingDialog loadingDialog;
    public final ConfirmDialog confirmDialog;
    /**
     * The adapter position of the tapped background, kept so startBgResult applies the item the ad
     * was watched for.
     */
    public final int position;

    public VipResourceDialogCallback(
            BgItemClickListener listener, LoadingDialog loadingDialog, ConfirmDialog confirmDialog, int position) {
        this.listener = listener;
        this.loadingDialog = loadingDialog;
        this.confirmDialog = confirmDialog;
        this.position = position;
    }

    @Override
    public final void onResult(boolean rewarded) {
        BgItemClickListener listener = this.listener;
        LoadingDialog loadingDialog = this.loadingDialog;
        Dialog dialog = confirmDialog;
        int position = this.position;
        Objects.requireNonNull(listener);
        loadingDialog.dismiss();
        // Without a reward the confirm dialog stays open and only the next ad is preloaded, so the
        // user can try again.
        if (rewarded) {
            dialog.dismiss();
            listener.startBgResult(position);
        } else {
            listener.activity.adManager.preloadReward("ad_reward_vip_resource", null);
        }
    }
}
