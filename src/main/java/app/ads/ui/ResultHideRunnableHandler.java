package app.ads.ui;

import android.view.View;

import app.common.module.ads.AdResultCallback;

public final class ResultHideRunnableHandler implements AdResultCallback {
    public final PayOrRewardDialog dialog;
    public final View loadingView;

    public ResultHideRunnableHandler(PayOrRewardDialog payOrRewardDialog, View view) {
        this.dialog = payOrRewardDialog;
        this.loadingView = view;
    }

    @Override
    public final void onAdResult(boolean loaded) {
        PayOrRewardDialog payOrRewardDialog = this.dialog;
        View loading = this.loadingView;
        if (loaded) {
            payOrRewardDialog.adManager.show(payOrRewardDialog.position, new DismissResultHandler(payOrRewardDialog));
            loading.postDelayed(new HideLoadingRunnable(loading), 500L);
        } else {
            // No ad available: grant the result anyway
            payOrRewardDialog.dismiss();
            ((FeedbackDialogResultListener) payOrRewardDialog.callback).onResult(true);
        }
    }
}
