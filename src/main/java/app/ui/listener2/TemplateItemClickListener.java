/*
 * Handles taps on the template list, ignoring rapid repeat taps. The first position passes an
 * editor-opening task to the storage-permission helper. A free template, or any template for a
 * member, opens directly. A VIP-only template for a non-member raises a confirm dialog. Its left
 * button either plays a rewarded ad, with the outcome going to TemplateRewardCallback, or just
 * closes, depending on whether a reward ad was available at tap time. Its right button opens the
 * VIP purchase screen. Analytics events are logged along the way.
 */
package app.ui.listener2;

import android.content.Intent;
import android.view.View;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.lanbenia.obdedex.R;
import com.lanbenia.obdedex.data.model.TempInfo;
import com.lanbenia.obdedex.ui.activity.TemplateActivity;
import com.lanbenia.obdedex.ui.activity.VipInfoActivity;

import app.backup.adapter.ItemClickSupport;

import app.backup.MediaUtils2;
import app.backup.MembershipUtils;
import app.backup.OpenAccountsEditTask;
import app.ui.dialog.ConfirmDialog;
import app.ui.dialog.LoadingDialog;

/**
 * item点击监听器
 */
public class TemplateItemClickListener implements ItemClickSupport.OnItemClickListener {
    public final TemplateActivity activity;

    public TemplateItemClickListener(TemplateActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onItemClick(View v, RecyclerView.ViewHolder holder, int position) {
        if (MediaUtils2.isFastClick()) {
            return;
        }
        // 空模板
        if (position == 0) {
            activity.analytics.onEvent("um_event_select_empty_temp");
            MediaUtils2.runWithStoragePermission(activity.self,
                    new OpenAccountsEditTask(activity.self));
        } else {
            // Positions index activity.templates directly, so that list keeps an entry at index 0
            // for the blank slot handled above.
            final TempInfo template = activity.templates.get(position);
            // 如果是VIP资源，而且不是VIP会员
            if (template.isVip() && !MembershipUtils.isMember()) {
                // Ad availability is sampled once here and captured by the dialog, so the button
                // label and the left-click action stay in agreement even if availability changes
                // before the tap.
                final boolean watchAd = activity.adManager.hasReward("ad_reward_vip_resource");
                if (watchAd) {
                    activity.adManager.preloadReward("ad_reward_vip_resource", null);
                }
                // Stored on the activity, replacing any earlier dialog reference held there.
                activity.vipDialog = new ConfirmDialog(activity.self, new ConfirmDialog.ConfirmListener() {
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
                            // If the ad cannot be shown, the loading dialog is not dismissed here
                            // and only a new preload is requested; the reward callback is not used
                            // for this attempt.
                            if (!activity.adManager.showRewardAd("ad_reward_vip_resource",
                                    new TemplateRewardCallback(TemplateItemClickListener.this, loadingDialog, dialog, template))) {
                                activity.adManager.preloadReward("ad_reward_vip_resource", null);
                            }
                        } else {
                            // Without an ad the left button is labelled cancel, so it only closes
                            // the dialog.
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
                });
                activity.vipDialog.setContent(activity.getString(watchAd ? R.string.vip_resource_tips
                        : R.string.vip_resource_tips_no_ad));
                (activity.vipDialog.leftButton).setText(activity.getString(watchAd ? R.string.watch_ad : R.string.cancel));
                (activity.vipDialog.rightButton).setText(activity.getString(R.string.bug_vip));
                activity.vipDialog.setCancelable(true);
                activity.vipDialog.show();
                activity.analytics.onEvent("um_event_vip_alert");
            } else TemplateActivity.openTemplate(activity, template);
        }
    }

    @Override
    public boolean onItemLongClick(View view, RecyclerView.ViewHolder holder, int position) {
        // Long presses are not consumed.
        return false;
    }
}
