/*
 * Handles the VIP prompt on the font screen. When an ad was available, the left button shows a
 * loading dialog and plays a rewarded ad. The outcome goes to FontsDialogCallback along with the
 * chosen font item. Otherwise the left button just closes the dialog. The right button opens the
 * VIP purchase screen and logs an analytics event.
 */
package app.ui.listener2;

import android.content.Intent;
import android.widget.TextView;

import com.lanbenia.obdedex.R;
import com.lanbenia.obdedex.ui.activity.FontsActivity;
import com.lanbenia.obdedex.ui.activity.VipInfoActivity;

import app.remotedata.RemoteDataItem;
import app.ui.dialog.ConfirmDialog;
import app.ui.dialog.LoadingDialog;

public class VipDialogListener implements ConfirmDialog.ConfirmListener {
    public final FontsActivity activity;
    /**
     * Fixed at construction, so an ad becoming available later does not change what the left
     * button does.
     */
    public final boolean watchAd;
    public final RemoteDataItem rewardItem;

    public VipDialogListener(FontsActivity activity, boolean watchAd, RemoteDataItem rewardItem) {
        this.activity = activity;
        this.watchAd = watchAd;
        this.rewardItem = rewardItem;
    }

    @Override
    public void onLeftClick(ConfirmDialog dialog) {
        if (watchAd) {
            LoadingDialog loadingDialog = new LoadingDialog(activity.self);
            TextView messageView = loadingDialog.tipView;
            if (messageView != null) {
                messageView.setText("加载中...");
            }
            loadingDialog.show();
            activity.self.analytics.onEvent("um_event_vip_alert_ad");
            // When showRewardAd returns false, the loading dialog is left showing and only a fresh
            // preload is requested.
            if (!activity.adManager.showRewardAd("ad_reward_vip_resource",
                    new FontsDialogCallback(this, loadingDialog, dialog, rewardItem))) {
                activity.adManager.preloadReward("ad_reward_vip_resource", null);
            }
        } else {
            dialog.dismiss();
        }
    }

    @Override
    public void onRightClick(ConfirmDialog dialog) {
        Intent intent = new Intent(activity.self, VipInfoActivity.class);
        intent.putExtra("EXTRA_VIP_INFO_FROM_OTHER", true);
        activity.startActivity(intent);
        activity.overridePendingTransition(R.anim.in_from_right, R.anim.out_to_left);
        activity.analytics.onEvent("um_event_vip_alert_confirm");
    }
}
