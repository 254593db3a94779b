/*
 * Decides what tapping a remote font item does. A VIP item tapped by a non-member opens a
 * ConfirmDialog, stored in activity.vipDialog, whose VipDialogListener carries the ad-availability
 * flag and the item itself. Any other item is downloaded and applied through FontDownloadListener,
 * but only while remoteDataSource is null.
 */
package app.ui.listener2;

import com.lanbenia.obdedex.R;
import com.lanbenia.obdedex.ui.activity.FontsActivity;

import app.remotedata.RemoteDataItem;
import app.remotedata.DataAdapter;
import app.ui.dialog.ConfirmDialog;
import app.backup.MembershipUtils;

public final class FontsVipCallback implements DataAdapter.OnItemClickListener {

    public final FontsActivity activity;

    public FontsVipCallback(FontsActivity activity) {
        this.activity = activity;
    }

    @Override
    public final void onItemClick(RemoteDataItem request) {
        FontsActivity activity = this.activity;
        // VIP-only item for a non-VIP user: offer a reward ad or the VIP page
        if (request.vip && !MembershipUtils.isMember()) {
            // This flag picks the dialog text and the left button label: "watch ad" when an ad is
            // available, "cancel" when it is not.
            boolean adAvailable = activity.adManager.hasReward("ad_reward_vip_resource");
            if (adAvailable) {
                // The ad is preloaded only when it will be offered.
                activity.adManager.preloadReward("ad_reward_vip_resource", null);
            }
            (activity.vipDialog = new ConfirmDialog(activity.self, new VipDialogListener(activity, adAvailable, request)))
                    .setContent(activity.getString(adAvailable ? R.string.vip_resource_tips : R.string.vip_resource_tips_no_ad));
            ConfirmDialog dialog = activity.vipDialog;
            String leftText = activity.getString(adAvailable ? R.string.watch_ad : R.string.cancel);
            dialog.leftButton.setText(leftText);
            ConfirmDialog dialog2 = activity.vipDialog;
            String rightText = activity.getString(R.string.bug_vip);
            dialog2.rightButton.setText(rightText);
            activity.vipDialog.setCancelable(true);
            activity.vipDialog.show();
            // The event is logged each time the prompt is shown.
            activity.statistics.trackEvent("um_event_vip_alert");
        } else if (activity.remoteDataSource == null) {
            request.ensureDownloaded(activity, new FontDownloadListener(activity));
        }
    }
}
