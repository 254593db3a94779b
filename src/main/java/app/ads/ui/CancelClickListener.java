/*
 * Closes the unlock dialog and reports a negative result; ShowDialogResultListener acts only on
 * true, so cancelling never runs the activity's completion callback.
 */
package app.ads.ui;

import android.view.View;

public final class CancelClickListener implements View.OnClickListener {
    public final UnlockDialog dialog;

    public CancelClickListener(UnlockDialog unlockDialog) {
        this.dialog = unlockDialog;
    }

    @Override
    public final void onClick(View view) {
        UnlockDialog unlockDialog = this.dialog;
        unlockDialog.dismiss();
        UnlockDialog.UnlockCallback callback = unlockDialog.callback;
        // The callback is optional; when it is set, it must be a ShowDialogResultListener or the
        // cast fails.
        if (callback != null) {
            ((ShowDialogResultListener) callback).onResult(false);
        }
    }
}
