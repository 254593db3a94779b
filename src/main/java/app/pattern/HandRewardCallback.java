/*
 * Receives the rewarded-ad result for a locked hand pattern. It always closes the loading dialog.
 * On a true result it also closes the membership prompt and returns the pattern through
 * openPattern. Otherwise it reports the failure to the fragment's page tracker, under the same
 * reward key that was used to show the ad.
 */
package app.pattern;

import app.ads.AdCallback;
import app.ui.dialog.ConfirmDialog;
import app.ui.dialog.LoadingDialog;

import com.lanbenia.obdedex.data.model.HandInfo;

public final class HandRewardCallback implements AdCallback {
    public final HandClickListener parent;
    public final LoadingDialog loadingDialog;
    public final ConfirmDialog vipDialog;
    public final HandInfo info;
    public HandRewardCallback(HandClickListener parent, LoadingDialog loadingDialog, ConfirmDialog vipDialog, HandInfo info) {
        this.parent = parent;
        this.loadingDialog = loadingDialog;
        this.vipDialog = vipDialog;
        this.info = info;
    }
    @Override
    public final void onResult(boolean press) {
        loadingDialog.dismiss();
        if (press) {
            vipDialog.dismiss();
            parent.openPattern(info);
        } else {
            parent.fragment.pageTracker.onRewardFailed("ad_reward_vip_resource");
        }
    }
}
