/*
 * Handles taps in the cover list. A VIP cover tapped by a non-member opens a ConfirmDialog: its
 * left button either plays a reward ad or closes the prompt, and its right button opens
 * VipInfoActivity. Any other cover goes straight to showCover, which either picks and crops a
 * local picture and processes it under a loading dialog, or returns the chosen cover as JSON and
 * finishes CoverListActivity. Ad availability is checked once per tap and reused by the prompt
 * text, its button labels and the left-button handler.
 */
package app.ui.listener2;

import android.app.Activity;
import android.content.Intent;
import android.view.View;

import androidx.recyclerview.widget.RecyclerView;

import com.luck.picture.lib.entity.LocalMedia;
import com.luck.picture.lib.listener.OnResultCallbackListener;
import com.lanbenia.obdedex.R;
import com.lanbenia.obdedex.data.model.CoverInfo;
import com.lanbenia.obdedex.ui.activity.CoverListActivity;
import com.lanbenia.obdedex.ui.activity.VipInfoActivity;

import app.backup.CommonUtils;
import app.backup.DialogTaskHelper;
import app.backup.MediaUtils2;
import app.backup.MembershipUtils;
import app.backup.adapter.ItemClickSupport;
import app.ui.dialog.ConfirmDialog;
import app.ui.dialog.LoadingDialog;
import com.blankj.utilcode.util.LogUtils;

import java.io.File;
import java.util.HashMap;
import java.util.List;

public class CoverItemClickListener implements ItemClickSupport.OnItemClickListener {
    public final CoverListActivity coverActivity;

    public CoverItemClickListener(CoverListActivity activity) {
        this.coverActivity = activity;
    }

    @Override
    public void onItemClick(View view, RecyclerView.ViewHolder viewHolder, int position) {
        // position indexes the activity's covers list directly, so adapter positions must match
        // that list's order.
        CoverInfo cover = coverActivity.covers.get(position);
        if (cover.isVip() && !MembershipUtils.isMember()) { // VIP
            // Held in a final local so the anonymous listener below reads the same answer that
            // chose the prompt text and labels, even if ad state changes while the prompt is open.
            final boolean showAd = coverActivity.adManager.hasReward("ad_reward_vip_resource");
            if (showAd) {
                coverActivity.adManager.preloadReward("ad_reward_vip_resource", null);
            }
            coverActivity.dialog = new ConfirmDialog(coverActivity.self, new VipConfirmListener() {
                @Override
                public void onLeftClick(ConfirmDialog confirmDialog) {
                    if (showAd) {
                        final LoadingDialog loadingDialog = new LoadingDialog(coverActivity.self);
                        // tipView may be null, so the loading text is set only when the view
                        // exists.
                        if (loadingDialog.tipView != null) {
                            loadingDialog.tipView.setText("\u52a0\u8f7d\u4e2d...");
                        }
                        loadingDialog.show();

                        coverActivity.self.statsTracker.track("um_event_vip_alert_ad");
                        // AdRewardCallback receives this listener, whose owner field points back
                        // to the click listener, plus the loading dialog, the prompt and the
                        // tapped cover.
                        boolean validAd = coverActivity.adManager.showRewardAd("ad_reward_vip_resource", new AdRewardCallback(this, loadingDialog, confirmDialog, cover));

                        // A false return from showRewardAd triggers a fresh preload of the same ad
                        // slot, with no listener.
                        if (!validAd) {
                            coverActivity.adManager.preloadReward("ad_reward_vip_resource", null);
                        }
                    } else {
                        // Without an available ad the left button is a plain cancel that only
                        // closes the prompt.
                        confirmDialog.dismiss();
                    }
                }

                @Override
                public void onRightClick(ConfirmDialog confirmDialog) {
                    Intent intent = new Intent(coverActivity.self, VipInfoActivity.class);
                    intent.putExtra("EXTRA_VIP_INFO_FROM_OTHER", true);
                    coverActivity.startActivity(intent);
                    coverActivity.overridePendingTransition(R.anim.in_from_right, R.anim.out_to_left);
                    coverActivity.statsTracker.track("um_event_vip_alert_confirm"); // 发送统计事件
                }
            });
            // Local and remote covers use different prompt texts, each with an ad and a no-ad
            // variant, giving four possible messages.
            if (cover.isLocal()) {
                coverActivity.dialog.setContent(coverActivity.getString(showAd ? R.string.vip_resource_tips_local : R.string.vip_resource_tips_local_no_ad));
            } else {
                coverActivity.dialog.setContent(coverActivity.getString(showAd ? R.string.vip_resource_tips : R.string.vip_resource_tips_no_ad));
            }
            // The left label mirrors what onLeftClick does: the watch-ad text when showAd is true,
            // otherwise cancel.
            coverActivity.dialog.leftButton.setText(coverActivity.getString(showAd ? R.string.watch_ad : R.string.cancel));
            coverActivity.dialog.rightButton.setText(coverActivity.getString(R.string.bug_vip));
            coverActivity.dialog.setCancelable(true);
            coverActivity.dialog.show();

            coverActivity.statsTracker.track("um_event_vip_alert"); // 发送统计事件
        } else {
            showCover(cover);
        }
    }

    /**
     * cover is captured by the anonymous picker listener below and later handed to
     * SaveCoverRunnable.
     */
    public final void showCover(CoverInfo cover) {
        if (cover.isLocal()) {
            MediaUtils2.selectPictureWithPermission(coverActivity.self, 586, 714, 0, 0, true, new CoverAlbumListener.PickResultListener(new CoverAlbumListener(coverActivity)) {
                @Override
                public void onResult(List<LocalMedia> list) {
                    // Only the first picked item is used, so the picker must return a non-empty
                    // list; its cropped path is what gets processed.
                    String cutPath = list.get(0).getCutPath();
                    LogUtils.d(new Object[]{CoverListActivity.TAG, cutPath});

                    // One-element array used as a mutable holder shared by CoverImageRunnable and
                    // SaveCoverRunnable, so a File set by one can be read by the other inside
                    // runWithDialog.
                    final File[] outer_file_cover = new File[1];
                    DialogTaskHelper.runWithDialog(coverActivity.self, new CoverImageRunnable(this, outer_file_cover, cutPath), new SaveCoverRunnable(this, outer_file_cover, cover));
                }

                // Cancelling the picker leaves the cover list open with nothing changed.
                @Override
                public void onCancel() {
                    // do nothing
                }
            });
        } else {
            // Every ".png" in the name is removed for the stats key; for example a file named
            // blue.png is tracked as blue.
            String fileName = cover.getFileName().replace(".png", "");

            Intent intent = new Intent();
            // The whole cover is serialized with Gson so the caller can rebuild it from the
            // extra_cover_data extra.
            intent.putExtra("extra_cover_data", CommonUtils.getGson().toJson(cover));
            coverActivity.setResult(Activity.RESULT_OK, intent);
            // finish() only schedules the activity to close, so the stats event below still runs.
            coverActivity.finish();

            HashMap<String, Object> args = new HashMap<>();
            args.put("key", fileName);
            coverActivity.statsTracker.track("um_event_cover", args);
        }
    }

    @Override
    public boolean onItemLongClick(View view, RecyclerView.ViewHolder viewHolder, int i) {
        // Returning false leaves long presses unhandled.
        return false;
    }

    /**
     * Buttons of the VIP cover prompt. AdRewardCallback reaches this listener through owner once
     * the reward ad answers.
     */
    public abstract class VipConfirmListener implements ConfirmDialog.ConfirmListener {
        /**
         * Captures the enclosing listener explicitly, so code outside the anonymous body, such as
         * AdRewardCallback, can reach it from the listener instance it is given.
         */
        public final CoverItemClickListener owner = CoverItemClickListener.this;
    }
}
