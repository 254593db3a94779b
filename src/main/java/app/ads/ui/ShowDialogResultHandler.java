/*
 * Receives the reward ad preload result for UnlockDialog: a loaded ad is shown at rewardPosition,
 * with UnlockResultListener handling the outcome, and the loading view is hidden 500 ms later.
 */
package app.ads.ui;

import android.view.View;

import app.ads.AdCallback;

public final class ShowDialogResultHandler implements AdCallback {
    public final UnlockDialog dialog;
    public final View loadingView;

    public ShowDialogResultHandler(UnlockDialog unlockDialog, View view) {
        this.dialog = unlockDialog;
        this.loadingView = view;
    }

    @Override
    public final void onResult(boolean loaded) {
        UnlockDialog unlockDialog = this.dialog;
        View loading = this.loadingView;
        if (loaded) {
            unlockDialog.adManager.showRewardAd(unlockDialog.rewardPosition, new UnlockResultListener(unlockDialog));
            // The hide is posted on the loading view itself, so it runs on the UI thread after the
            // show request.
            loading.postDelayed(new HideViewRunnable(loading), 500L);
        } else {
            // No ad available: unlock anyway
            unlockDialog.dismiss();
            ((ShowDialogResultListener) unlockDialog.callback).onResult(true);
        }
    }
}
