/*
 * Starts the reward flow of PayOrRewardDialog: it shows the loading view, then preloads the reward
 * ad at the dialog's position and hands the result to ResultHideRunnableHandler.
 */
package app.ads.ui;

import android.view.View;

public final class ShowLoadingClickListener2 implements View.OnClickListener {
    public final PayOrRewardDialog dialog;
    public final View loadingView;

    public ShowLoadingClickListener2(PayOrRewardDialog payOrRewardDialog, View view) {
        this.dialog = payOrRewardDialog;
        this.loadingView = view;
    }

    @Override
    public final void onClick(View view) {
        PayOrRewardDialog payOrRewardDialog = this.dialog;
        View loading = this.loadingView;
        // Rapid repeat taps are dropped by ClickGuard, so only one preload starts per burst.
        if (!ClickGuard.isRapidClick()) {
            loading.setVisibility(View.VISIBLE);
            payOrRewardDialog.adManager.preloadReward(payOrRewardDialog.position, new ResultHideRunnableHandler(payOrRewardDialog, loading));
        }
    }
}
