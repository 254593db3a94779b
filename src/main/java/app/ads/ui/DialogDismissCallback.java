/*
 * Handles the Boolean result of a launcher for PayOrRewardDialog: true closes the dialog and
 * grants the result through FeedbackDialogResultListener, and false leaves the dialog open so the
 * user can try again.
 */
package app.ads.ui;

import androidx.activity.result.ActivityResultCallback;

public final class DialogDismissCallback implements ActivityResultCallback {
    public final PayOrRewardDialog dialog;

    public DialogDismissCallback(PayOrRewardDialog payOrRewardDialog) {
        this.dialog = payOrRewardDialog;
    }

    @Override
    public final void onActivityResult(Object obj) {
        PayOrRewardDialog payOrRewardDialog = this.dialog;
        Boolean granted = (Boolean) obj;
        if (granted) {
            payOrRewardDialog.dismiss();
            PayOrRewardDialog.PayOrRewardDialogListener listener = payOrRewardDialog.callback;
            // On the grant path, FeedbackDialogResultListener.onResult(true) runs the activity's
            // onComplete when a callback is set.
            if (listener != null) {
                ((FeedbackDialogResultListener) listener).onResult(true);
            }
        }
    }
}
