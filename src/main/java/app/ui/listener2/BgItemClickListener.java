/*
 * Handles taps in the background picker list. A free item, or any item tapped by a member, goes
 * straight back to the caller through a result intent and the picker closes. A paid item tapped by
 * a non-member opens a confirm dialog, kept on the activity, that offers either a reward ad or the
 * membership page. A rewarded ad is given a VipResourceDialogCallback carrying the tapped
 * position. Long presses are not consumed.
 */
package app.ui.listener2;

import android.app.Activity;
import android.content.Intent;
import android.view.View;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.lanbenia.obdedex.R;
import com.lanbenia.obdedex.ui.activity.BgActivity;
import com.lanbenia.obdedex.ui.activity.VipInfoActivity;

import app.backup.MembershipUtils;
import app.backup.adapter.ItemClickSupport;
import app.ui.dialog.ConfirmDialog;
import app.ui.dialog.LoadingDialog;

/**
 * 背景列表点击事件
 */

public class BgItemClickListener implements ItemClickSupport.OnItemClickListener {

    public final BgActivity activity;

    public BgItemClickListener(BgActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onItemClick(View v, RecyclerView.ViewHolder holder, final int position) {
        // An item counts as VIP exactly when it is not marked free.
        boolean isVipItem = !activity.bgList.get(position).isFree();
        if (isVipItem && !MembershipUtils.isMember()) {
            // hasAd is read once here and then fixes both the dialog text and what the left button
            // does, even if ad availability changes while the dialog is open.
            final boolean hasAd = activity.adManager.hasReward("ad_reward_vip_resource");
            if (hasAd) {
                activity.adManager.preloadReward("ad_reward_vip_resource", null);
            }
            activity.dialog = new ConfirmDialog(activity.self, new ConfirmDialog.ConfirmListener() {
                @Override
                public void onLeftClick(ConfirmDialog dialog) {
                    if (hasAd) {
                        LoadingDialog loadingDialog = new LoadingDialog(activity.self);
                        TextView tipView = loadingDialog.tipView;
                        if (tipView != null) {
                            tipView.setText("加载中...");
                        }
                        loadingDialog.show();

                        activity.self.analytics.onEvent("um_event_vip_alert_ad");
                        // showRewardAd returning false means nothing was shown, so another preload
                        // is requested. On success the loading and confirm dialogs are handed to
                        // the callback along with the position.
                        if (!activity.adManager.showRewardAd("ad_reward_vip_resource", new VipResourceDialogCallback(BgItemClickListener.this, loadingDialog, dialog, position))) {
                            // 没有广告
                            activity.adManager.preloadReward("ad_reward_vip_resource", null);
                        }
                    } else {
                        // Without an ad the left button is labelled cancel and only closes the
                        // dialog.
                        dialog.dismiss();
                    }
                }

                @Override
                public void onRightClick(ConfirmDialog dialog) {
                    // The confirm dialog is left open here. The membership page is told it was
                    // opened from elsewhere.
                    Intent intent = new Intent(activity.self, VipInfoActivity.class);
                    intent.putExtra("EXTRA_VIP_INFO_FROM_OTHER", true);
                    activity.startActivity(intent);
                    activity.overridePendingTransition(R.anim.in_from_right, R.anim.out_to_left);

                    activity.analytics.onEvent("um_event_vip_alert_confirm");
                }
            });
            activity.dialog.setContent(activity.getString(hasAd ? R.string.vip_resource_tips : R.string.vip_resource_tips_no_ad));
            activity.dialog.leftButton.setText(activity.getString(hasAd ? R.string.watch_ad : R.string.cancel));
            activity.dialog.rightButton.setText(activity.getString(R.string.bug_vip));
            activity.dialog.setCancelable(true);
            activity.dialog.show();

            activity.analytics.onEvent("um_event_vip_alert");
        } else {
            startBgResult(position);
        }
    }

    /**
     * Copies the four part names (head, head2, foot, repeat) of the item at position into the
     * result under the EXTRA_BG_* keys, then closes the picker so the caller receives RESULT_OK.
     */
    public final void startBgResult(int position) {
        Intent resultIntent = new Intent();
        resultIntent.putExtra("EXTRA_BG_HEAD_NAME", activity.bgList.get(position).getHead());
        resultIntent.putExtra("EXTRA_BG_HEAD2_NAME", activity.bgList.get(position).getHead2());
        resultIntent.putExtra("EXTRA_BG_FOOT_NAME", activity.bgList.get(position).getFoot());
        resultIntent.putExtra("EXTRA_BG_REPEAT_NAME", activity.bgList.get(position).getRepeat());
        activity.setResult(Activity.RESULT_OK, resultIntent);
        activity.finish();
    }

    @Override
    public boolean onItemLongClick(View view, RecyclerView.ViewHolder holder, int position) {
        return false;
    }

}
