/*
 * Receives the outcome of showing the reward ad for PayOrRewardDialog: success closes the dialog
 * and grants the result through FeedbackDialogResultListener, while failure leaves the dialog open
 * and grants nothing.
 */
package app.ads.ui;

import app.ads.AdCallback;

public final class DismissResultHandler implements AdCallback {
    public final PayOrRewardDialog dialog;

    public DismissResultHandler(PayOrRewardDialog payOrRewardDialog) {
        this.dialog = payOrRewardDialog;
    }

    @Override
    public final void onResult(boolean success) {
        PayOrRewardDialog payOrRewardDialog = this.dialog;
        if (success) {
            payOrRewardDialog.dismiss();
            PayOrRewardDialog.PayOrRewardDialogListener listener = payOrRewardDialog.callback;
            if (listener != null) {
                ((FeedbackDialogResultListener) listener).onResult(true);
            }
        }
    }
}
