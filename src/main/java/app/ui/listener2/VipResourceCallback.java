/*
 * Decides what happens when a sticker resource is chosen. A VIP resource picked by a non-member
 * opens a confirm dialog that offers a rewarded ad when one is available. Any other resource is
 * downloaded through StickerDownloadCallback, but only while no loader is active.
 */
package app.ui.listener2;

import com.lanbenia.obdedex.R;
import com.lanbenia.obdedex.ui.activity.StickerActivity2;

import app.backup.MembershipUtils;
import app.remotedata.RemoteDataItem;
import app.remotedata.listener.ResourceListener;
import app.ui.dialog.ConfirmDialog;

import java.util.Objects;

public final class VipResourceCallback implements ResourceListener {

    public final StickerActivity2 activity;

    public VipResourceCallback(StickerActivity2 activity) {
        this.activity = activity;
    }

    @Override
    public final void onVipResource(RemoteDataItem resource) {
        StickerActivity2 activity = this.activity;
        Objects.requireNonNull(activity);
        // A VIP resource for a member, or a free one, skips the dialog and goes to the download
        // branch below.
        if (resource.vip && !MembershipUtils.isMember()) {
            // adTag sets the dialog text and left button: "watch ad" with the ad tips, or "cancel"
            // with the tips for no ad. It also triggers another preload for the same key.
            boolean adTag = activity.adManager.hasReward("ad_reward_vip_resource");
            if (adTag) {
                activity.adManager.preloadReward("ad_reward_vip_resource", null);
            }
            // The dialog is kept in the activity's loadingDialog field, and VipAlertListener gets
            // adTag and the resource so its buttons can act on them.
            activity.loadingDialog = new ConfirmDialog(activity.self,
                    new VipAlertListener(activity, adTag, resource));
            activity.loadingDialog.setContent(
                    activity.getString(adTag ? R.string.vip_resource_tips : R.string.vip_resource_tips_no_ad));
            String leftText = activity.getString(adTag ? R.string.watch_ad : R.string.cancel);
            activity.loadingDialog.leftButton.setText(leftText);
            String rightText = activity.getString(R.string.bug_vip);
            activity.loadingDialog.rightButton.setText(rightText);
            activity.loadingDialog.setCancelable(true);
            activity.loadingDialog.show();
            activity.analytics.onEvent("um_event_vip_alert");
        } else if (activity.loader == null) {
            resource.ensureDownloaded(activity, new StickerDownloadCallback(activity));
        }
    }
}
