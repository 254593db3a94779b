/*
 * Handles the two buttons of StickerActivity2's VIP alert dialog. When showAd is true, the left
 * button shows a loading dialog, records a stats event and tries to show a reward ad. The
 * RewardAdCallback receives this listener, the loader, the dialog and the RemoteDataItem.
 * Otherwise the left button just dismisses the dialog. The right button opens VipInfoActivity with
 * a slide transition and records a confirm event.
 */
package app.ui.listener2;

import android.content.Intent;
import android.widget.TextView;

import com.lanbenia.obdedex.R;
import com.lanbenia.obdedex.ui.activity.StickerActivity2;
import com.lanbenia.obdedex.ui.activity.VipInfoActivity;

import app.ads.AdManager;
import app.remotedata.RemoteDataItem;
import app.ui.dialog.ConfirmDialog;
import app.ui.dialog.LoadingDialog;

public class VipAlertListener implements ConfirmDialog.ConfirmListener {
    public final StickerActivity2 activity;
    public final boolean showAd;
    public final RemoteDataItem callback;

    public VipAlertListener(StickerActivity2 activity, boolean showAd, RemoteDataItem callback) {
        this.activity = activity;
        this.showAd = showAd;
        this.callback = callback;
    }

    @Override
    public void onLeftClick(ConfirmDialog dialog) {
        // showAd is fixed at construction, so every left click on one listener takes the same
        // branch.
        if (showAd) {
            // make loading dialog
            final LoadingDialog loader = new LoadingDialog(activity.self);
            TextView tipView = loader.tipView;
            if (tipView != null) {
                tipView.setText("加载中...");
            }
            loader.show();

            // The ad event is recorded before the ad is attempted, so it counts attempts, not ads
            // actually shown.
            activity.self.statsTracker.trackEvent("um_event_vip_alert_ad");
            AdManager adManager = activity.adManager;
            // When the reward ad is not shown, the same slot is loaded again, without a callback.
            if (!adManager.showRewardAd("ad_reward_vip_resource", new RewardAdCallback(this, loader, dialog, callback))) {
                activity.adManager.preloadReward("ad_reward_vip_resource", null);
            }
        } else {
            dialog.dismiss();
        }
    }

    @Override
    public void onRightClick(ConfirmDialog dialog) {
        // The extra marks VipInfoActivity as opened from another screen.
        Intent i = new Intent(activity.self, VipInfoActivity.class);
        i.putExtra("EXTRA_VIP_INFO_FROM_OTHER", true);
        activity.startActivity(i);
        activity.overridePendingTransition(R.anim.in_from_right, R.anim.out_to_left);

        activity.statsTracker.trackEvent("um_event_vip_alert_confirm");
    }
}
