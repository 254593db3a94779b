/*
 * Starts the reward flow of UnlockDialog: it shows the loading view, then preloads the reward ad
 * and hands the result to ShowDialogResultHandler.
 */
package app.ads.ui;

import android.view.View;

public final class ShowLoadingClickListener implements View.OnClickListener {
    public final UnlockDialog dialog;
    public final View loadingView;

    public ShowLoadingClickListener(UnlockDialog unlockDialog, View view) {
        this.dialog = unlockDialog;
        this.loadingView = view;
    }

    @Override
    public final void onClick(View view) {
        UnlockDialog unlockDialog = this.dialog;
        View loading = this.loadingView;
        // Taps that ClickGuard reports as rapid are ignored, so a double tap does not start two
        // preloads.
        if (!ClickGuard.isRapidClick()) {
            loading.setVisibility(View.VISIBLE);
            unlockDialog.adManager.preloadReward(unlockDialog.rewardPosition, new ShowDialogResultHandler(unlockDialog, loading));
        }
    }
}
