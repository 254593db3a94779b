/*
 * Handles taps on the hand-pattern grid. A free entry, or any entry when the user is a member,
 * goes straight back to the calling activity through openPattern. Otherwise a confirm dialog
 * offers a rewarded ad, when one is available, or the membership screen. A successful ad reaches
 * openPattern later through HandRewardCallback. The dialog is stored on the fragment, so the
 * fragment's payment-event handler can close it.
 */
package app.pattern;

import android.app.Activity;
import android.content.Intent;
import android.view.View;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import app.backup.CommonUtils;
import app.backup.MembershipUtils;
import app.backup.adapter.ItemClickSupport;
import app.ui.dialog.ConfirmDialog;
import app.ui.dialog.LoadingDialog;

import com.lanbenia.obdedex.R;
import com.lanbenia.obdedex.data.model.HandInfo;
import com.lanbenia.obdedex.ui.activity.VipInfoActivity;

import java.util.HashMap;

public class HandClickListener implements ItemClickSupport.OnItemClickListener{
    public final HandPatternFragment fragment;

    public HandClickListener(HandPatternFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void onItemClick(View view, RecyclerView.ViewHolder holder, final int position) {
        final HandInfo info = fragment.handInfos.get(position);

        if(info.isFree() || MembershipUtils.isMember()) {
            openPattern(info);
            return;
        }

        // Ad availability is read once and captured here. The prompt text, the left button label
        // and the left-click branch all use this value, even if availability changes while the
        // prompt is open.
        final boolean hasAd = fragment.pageTracker.hasReward("ad_reward_vip_resource");

        if(hasAd){
            // Requests the reward ad when the prompt is built, before the user has chosen to watch
            // it.
            fragment.pageTracker.preloadReward("ad_reward_vip_resource", null);
        }

        fragment.vipDialog = new ConfirmDialog(fragment.activity, new ConfirmDialog.ConfirmListener() {
            @Override
            public void onLeftClick(ConfirmDialog dialog) {
                if(hasAd){
                    // HandRewardCallback receives this loading dialog and dismisses it in
                    // onResult.
                    final LoadingDialog loadingDialog = new LoadingDialog(fragment.activity);
                    TextView tipView = loadingDialog.tipView;
                    if (tipView != null) {
                        tipView.setText("加载中...");
                    }
                    loadingDialog.show();

                    fragment.activity.analytics.logEvent("um_event_vip_alert_ad");
                    boolean isOk = fragment.pageTracker.showRewardAd("ad_reward_vip_resource", new HandRewardCallback(HandClickListener.this, loadingDialog, (ConfirmDialog)dialog, info));

                    // A false return leaves no ad on screen, so a fresh preload is requested for
                    // the next attempt.
                    if(!isOk) {
                        fragment.pageTracker.preloadReward("ad_reward_vip_resource", null);
                    }
                }else{
                    dialog.dismiss();
                }
            }

            @Override
            public void onRightClick(ConfirmDialog dialog) {
                // The prompt is not dismissed here; a PaySuccessEvent closes it later through the
                // fragment's handler.
                Intent intent = new Intent(fragment.activity, VipInfoActivity.class);
                intent.putExtra("EXTRA_VIP_INFO_FROM_OTHER", true);

                fragment.activity.startActivity(intent);
                fragment.activity.overridePendingTransition(R.anim.in_from_right, R.anim.out_to_left);

                fragment.analytics.logEvent("um_event_vip_alert_confirm");
            }

        });

        fragment.vipDialog.setContent(fragment.getString(hasAd ? R.string.vip_resource_tips : R.string.vip_resource_tips_no_ad));
        fragment.vipDialog.leftButton.setText(fragment.getString(hasAd ? R.string.watch_ad : R.string.cancel));
        fragment.vipDialog.rightButton.setText(fragment.getString(R.string.bug_vip));
        fragment.vipDialog.setCancelable(true);
        fragment.vipDialog.show();

        fragment.analytics.logEvent("um_event_vip_alert");
    }

    public final void openPattern(final HandInfo handInfo) {
        HashMap<String, Object> params = new HashMap();
        params.put("name", handInfo.getPreview());
        fragment.analytics.logEventWithParams("um_event_pattern", params);

        // The entry goes back as JSON under EXTRA_PAINT_DATA, and EXTRA_PAINT_TYPE marks it as a
        // hand result so the receiver can tell it from the line result, which uses the same data
        // key.
        Intent result = new Intent();
        result.putExtra("EXTRA_PAINT_TYPE", "EXTRA_PAINT_TYPE_HAND");
        result.putExtra("EXTRA_PAINT_DATA", CommonUtils.getGson().toJson(handInfo));
        fragment.activity.setResult(Activity.RESULT_OK, result);
        fragment.activity.finish();
    }

    @Override
    public boolean onItemLongClick(View view, RecyclerView.ViewHolder holder, int position) {
        return false;
    }
}
