/*
 * Handles the result of a rewarded ad started from a VipAlertListener on the sticker screen. The
 * loading dialog is closed in both cases. On success the confirm dialog also closes and the remote
 * item is downloaded unless the activity already has a loader. On failure the activity's ad helper
 * is told.
 */
package app.ui.listener2;

import android.app.Dialog;

import app.ads.AdCallback;
import app.remotedata.RemoteDataItem;
import app.ui.dialog.ConfirmDialog;
import app.ui.dialog.LoadingDialog;

import com.lanbenia.obdedex.ui.activity.StickerActivity2;

import java.util.Objects;

public final class RewardAdCallback implements AdCallback {
    public final VipAlertListener presenter;
    public final LoadingDialog loadingDialog;
    public final ConfirmDialog dialog;
    public final RemoteDataItem rewardHelper;

    public RewardAdCallback(VipAlertListener vipAlertPresenter, LoadingDialog loadingDialog, ConfirmDialog dialog, RemoteDataItem remoteDataItem) {
        this.presenter = vipAlertPresenter;
        this.loadingDialog = loadingDialog;
        this.dialog = dialog;
        this.rewardHelper = remoteDataItem;
    }

    @Override
    public final void onResult(boolean success) {
        VipAlertListener presenter = this.presenter;
        LoadingDialog loadingDialog = this.loadingDialog;
        Dialog dialog = this.dialog;
        RemoteDataItem rewardHelper = this.rewardHelper;
        Objects.requireNonNull(presenter);
        loadingDialog.dismiss();
        if (success) {
            dialog.dismiss();
            StickerActivity2 activity = presenter.activity;
            // When a loader is already set, nothing more happens after the dialogs close.
            if (activity.loader == null) {
                rewardHelper.ensureDownloaded(activity, new StickerDownloadCallback(activity));
            }
        } else {
            presenter.activity.adHelper.onRewardFailed("ad_reward_vip_resource");
        }
    }
}
