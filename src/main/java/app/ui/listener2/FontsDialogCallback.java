/*
 * Handles the outcome of a rewarded ad shown from the VIP prompt on the fonts screen. The loading
 * dialog always closes. On success the prompt closes too, and the chosen remote item is fetched
 * and applied through FontDownloadListener. On failure the ad manager is told that the reward for
 * the VIP resource slot failed.
 */
package app.ui.listener2;

import com.lanbenia.obdedex.ui.activity.FontsActivity;

import app.ads.AdCallback;
import app.remotedata.RemoteDataItem;
import app.ui.dialog.ConfirmDialog;
import app.ui.dialog.LoadingDialog;

public final class FontsDialogCallback implements AdCallback {

    public final VipDialogListener listener;
    public final LoadingDialog loadingDialog;
    public final ConfirmDialog confirmDialog;
    public final RemoteDataItem request;

    public FontsDialogCallback(VipDialogListener listener, LoadingDialog loadingDialog, ConfirmDialog confirmDialog, RemoteDataItem request) {
        this.listener = listener;
        this.loadingDialog = loadingDialog;
        this.confirmDialog = confirmDialog;
        this.request = request;
    }

    @Override
    public final void onResult(boolean success) {
        // Dismissed first, so the spinner goes away on both outcomes.
        loadingDialog.dismiss();
        if (success) {
            // reward granted: close the prompt and use the item
            confirmDialog.dismiss();
            FontsActivity activity = listener.activity;
            // Skips applying while activity.remoteDataSource is set.
            if (activity.remoteDataSource == null) {
                request.ensureDownloaded(activity, new FontDownloadListener(activity));
            }
        } else {
            // This is the same slot key that FontsVipCallback checked and preloaded.
            listener.activity.adManager.onRewardFailed("ad_reward_vip_resource");
        }
    }
}
