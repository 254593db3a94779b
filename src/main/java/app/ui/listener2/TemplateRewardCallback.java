/*
 * Handles the result of a rewarded ad that gates opening a VIP template from the template list.
 * The click listener that created it supplies the activity, and it also captures the two dialogs
 * and the template.
 */
package app.ui.listener2;

import android.app.Dialog;

import app.ads.AdCallback;
import app.ui.dialog.ConfirmDialog;
import app.ui.dialog.LoadingDialog;

import com.lanbenia.obdedex.data.model.TempInfo;
import com.lanbenia.obdedex.ui.activity.TemplateActivity;

public final class TemplateRewardCallback implements AdCallback {
    public final TemplateItemClickListener owner;
    public final LoadingDialog loadingDialog;
    public final ConfirmDialog dialog;
    public final TempInfo tempInfo;

    @Override
    public final void onResult(boolean success) {
        TemplateItemClickListener _this = this.owner;
        LoadingDialog loadingDialog = this.loadingDialog;
        Dialog dialog = this.dialog;
        TempInfo tempInfo = this.tempInfo;
        // The loading dialog always closes first. On success the confirm dialog closes and
        // TemplateActivity.openTemplate opens tempInfo; on failure the ad manager is told, using
        // the same ad_reward_vip_resource key as the crop unlock flow.
        loadingDialog.dismiss();
        if (success) {
            dialog.dismiss();
            TemplateActivity.openTemplate(_this.activity, tempInfo);
        } else {
            _this.activity.adManager.onRewardFailed("ad_reward_vip_resource");
        }
    }

    public TemplateRewardCallback(TemplateItemClickListener owner, LoadingDialog loadingDialog, ConfirmDialog dialog, TempInfo tempInfo) {
        this.owner = owner;
        this.loadingDialog = loadingDialog;
        this.dialog = dialog;
        this.tempInfo = tempInfo;
    }
}
