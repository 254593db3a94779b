/*
 * Receives the remove-ads activity result. On success it closes the dialog and then tells the
 * dialog's listener the action was confirmed.
 */
package app.ads.ui;

import java.util.Objects;

import androidx.activity.result.ActivityResultCallback;

public final class RemoveAdsDialogResultListener implements ActivityResultCallback {

    public final RemoveAdsDialog dialog;

    public RemoveAdsDialogResultListener(RemoveAdsDialog dialog) {
        this.dialog = dialog;
    }

    @Override
    public final void onActivityResult(Object result) {
        RemoveAdsDialog dialog = this.dialog;
        // The result is unboxed, so a null result throws here.
        boolean sucess = (boolean) result;
        Objects.requireNonNull(dialog);
        if (sucess) {
            dialog.dismiss();
            if (dialog.listener != null) {
                dialog.listener.onConfirm(true);
            }
        }
    }
}
