/*
 * Handles a tap on a tape item. Free items, and any item tapped by a member, are returned to the
 * caller at once through openTape. Other items open a confirm dialog kept in the fragment's
 * vipDialog. Its left button either plays a rewarded ad or just closes, depending on whether an ad
 * is available. Its right button opens the VIP info screen. TapesFragment closes this dialog when
 * a payment succeeds.
 */
package app.pattern;

import android.app.Activity;
import android.content.Intent;
import android.view.View;

import androidx.recyclerview.widget.RecyclerView;

import app.backup.CommonUtils;
import app.backup.MembershipUtils;
import app.backup.adapter.ItemClickSupport;
import app.ui.dialog.ConfirmDialog;
import app.ui.dialog.LoadingDialog;

import com.lanbenia.obdedex.R;
import com.lanbenia.obdedex.data.model.TapesInfo;
import com.lanbenia.obdedex.ui.activity.VipInfoActivity;

import java.util.HashMap;
import java.util.Map;

public class TapesClickListener implements ItemClickSupport.OnItemClickListener {
    public final TapesFragment fragment;

    public TapesClickListener(TapesFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void onItemClick(View view, RecyclerView.ViewHolder vh, int position) {
        final TapesInfo tapesInfo = fragment.tapes.get(position);
        // Only a paid item tapped by a non-member is gated; every other case falls through to
        // openTape.
        if (!tapesInfo.isFree() && !MembershipUtils.isMember()) {
            // Checked once per tap; the result sets the dialog text, the left button label and
            // what the left button does.
            final boolean hasAd = fragment.pageTracker.hasReward("ad_reward_vip_resource");
            // Preloads the reward ad while the user reads the dialog, so it may be ready if they
            // choose to watch it.
            if (hasAd) fragment.pageTracker.preloadReward("ad_reward_vip_resource", null);
            fragment.vipDialog = new ConfirmDialog(fragment.activity, new ConfirmDialog.ConfirmListener() {
                @Override
                public void onLeftClick(final ConfirmDialog dialog) {
                    if (hasAd) {
                        // A loading dialog covers the wait for the ad and is handed to
                        // TapesRewardCallback along with the confirm dialog and the tape.
                        final LoadingDialog loadingDialog = new LoadingDialog(fragment.activity);
                        if (loadingDialog.tipView != null) {
                            loadingDialog.tipView.setText("加载中...");
                        }
                        loadingDialog.show();
                        fragment.activity.analytics.onEvent("um_event_vip_alert_ad");
                        // If showRewardAd returns false, another preload is requested for the next
                        // try.
                        if (!fragment.pageTracker.showRewardAd("ad_reward_vip_resource",
                                new TapesRewardCallback(TapesClickListener.this, loadingDialog, dialog, tapesInfo))) {
                            fragment.pageTracker.preloadReward("ad_reward_vip_resource", null);
                        }
                    } else {
                        // With no ad available the left button is labelled cancel, so it only
                        // closes the dialog.
                        dialog.dismiss();
                    }
                }

                @Override
                public void onRightClick(final ConfirmDialog dialog) {
                    // The extra marks that the VIP screen was opened from elsewhere. The confirm
                    // dialog stays open here; TapesFragment closes it on PaySuccessEvent.
                    final Intent intent = new Intent(fragment.activity, VipInfoActivity.class);
                    intent.putExtra("EXTRA_VIP_INFO_FROM_OTHER", true);
                    fragment.activity.startActivity(intent);
                    fragment.activity.overridePendingTransition(R.anim.in_from_right, R.anim.out_to_left);
                    fragment.analytics.onEvent("um_event_vip_alert_confirm");
                }
            });
            // The text and left label are swapped together so the wording matches what the left
            // button does: watch an ad, or cancel.
            fragment.vipDialog.setContent(fragment.getString(hasAd ? R.string.vip_resource_tips
                    : R.string.vip_resource_tips_no_ad));
            fragment.vipDialog.leftButton.setText(fragment.getString(hasAd ? R.string.watch_ad
                    : R.string.cancel));
            fragment.vipDialog.rightButton.setText(fragment.getString(R.string.bug_vip));
            fragment.vipDialog.setCancelable(true);
            fragment.vipDialog.show();
            fragment.analytics.onEvent("um_event_vip_alert");
        } else {
            openTape(tapesInfo);
        }
    }

    /**
     * Logs the tape event with the preview name, then returns the tape as Gson JSON under the
     * tapes paint type and finishes the activity. It is final and public, so code outside this
     * class can call it, for example after a reward.
     */
    public final void openTape(TapesInfo tapesInfo) {
        //umeng statics
        Map<String, Object> params = new HashMap<>();
        params.put("name", tapesInfo.getPreview());
        fragment.analytics.onEventObject("um_event_tape", params);
        //return result
        Intent i = new Intent();
        // The paint type tells the receiver to decode the data extra as a tape, not as a straight
        // line.
        i.putExtra("EXTRA_PAINT_TYPE", "EXTRA_PAINT_TYPE_TAPES");
        i.putExtra("EXTRA_PAINT_DATA", CommonUtils.getGson().toJson(tapesInfo));
        fragment.activity.setResult(Activity.RESULT_OK, i);
        fragment.activity.finish();
    }

    @Override
    public boolean onItemLongClick(View view, RecyclerView.ViewHolder vh, int position) {
        return false;
    }
}
