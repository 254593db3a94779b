/*
 * Receives the reward ad preload result for PayOrRewardDialog: a loaded ad is shown at the
 * dialog's position, with DismissResultHandler deciding the outcome, and the loading view is
 * hidden half a second later.
 */
package app.ads.ui;

import android.view.View;

import app.ads.AdCallback;

public final class ResultHideRunnableHandler implements AdCallback {
    public final PayOrRewardDialog dialog;
    public final View loadingView;

    public ResultHideRunnableHandler(PayOrRewardDialog payOrRewardDialog, View view) {
        this.dialog = payOrRewardDialog;
        this.loadingView = view;
    }

    @Override
    public final void onResult(boolean loaded) {
        PayOrRewardDialog payOrRewardDialog = this.dialog;
        View loading = this.loadingView;
        if (loaded) {
            payOrRewardDialog.adManager.showRewardAd(payOrRewardDialog.position, new DismissResultHandler(payOrRewardDialog));
            // Posting on the loading view keeps the hide on the UI thread and keeps the indicator
            // visible for 500 ms after the show request.
            loading.postDelayed(new HideLoadingRunnable(loading), 500L);
        } else {
            // No ad available: grant the result anyway
            payOrRewardDialog.dismiss();
            ((FeedbackDialogResultListener) payOrRewardDialog.callback).onResult(true);
        }
    }
}
