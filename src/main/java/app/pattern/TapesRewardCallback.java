/*
 * Receives the rewarded-ad result for a locked tape. The loading dialog is dismissed in every
 * case. A true result also closes the membership prompt and returns the tape through openTape. A
 * false result reports a failure to the page tracker under the shared reward key.
 */
package app.pattern;

import app.ads.AdCallback;
import app.ui.dialog.ConfirmDialog;
import app.ui.dialog.LoadingDialog;

import com.lanbenia.obdedex.data.model.TapesInfo;

public final class TapesRewardCallback implements AdCallback {
    public final TapesClickListener parent;
    public final LoadingDialog loadingDialog;
    public final ConfirmDialog vipDialog;
    public final TapesInfo info;
    public TapesRewardCallback(TapesClickListener parent, LoadingDialog loadingDialog, ConfirmDialog vipDialog, TapesInfo info) {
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
            parent.openTape(info);
        } else {
            parent.fragment.pageTracker.onRewardFailed("ad_reward_vip_resource");
        }
    }
}
