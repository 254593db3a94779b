package app.ads.ui;

import android.view.View;

import app.common.module.ads.AdResultCallback;

public final class ShowDialogResultHandler implements AdResultCallback {
    public final UnlockDialog dialog;
    public final View loadingView;

    public ShowDialogResultHandler(UnlockDialog unlockDialog, View view) {
        this.dialog = unlockDialog;
        this.loadingView = view;
    }

    @Override
    public final void onAdResult(boolean loaded) {
        UnlockDialog unlockDialog = this.dialog;
        View loading = this.loadingView;
        if (loaded) {
            unlockDialog.adManager.show(unlockDialog.rewardPosition, new UnlockDismissResultHandler(unlockDialog));
            loading.postDelayed(new HideViewRunnable(loading), 500L);
        } else {
            // No ad available: unlock anyway
            unlockDialog.dismiss();
            ((ShowDialogResultListener) unlockDialog.callback).onUnlockResult(true);
        }
    }
}
