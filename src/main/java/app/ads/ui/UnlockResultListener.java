/*
 * Ad result handler for UnlockDialog: on success it dismisses the dialog and then reports true to
 * the dialog's callback. A failed result leaves the dialog open and does not call the callback.
 */
package app.ads.ui;

import app.ads.AdCallback;

public final class UnlockResultListener implements AdCallback {
    public final UnlockDialog dialog;

    public UnlockResultListener(UnlockDialog dialog) {
        this.dialog = dialog;
    }

    @Override
    public final void onResult(boolean result) {
        UnlockDialog dialog = this.dialog;

        if (result) {
            dialog.dismiss();
            UnlockDialog.UnlockCallback callback = dialog.callback;
            if (callback != null) {
                callback.onResult(true);
            }
        }
    }
}
