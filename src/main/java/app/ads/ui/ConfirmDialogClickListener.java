/*
 * Confirm-button handler for PayDialog that dismisses the dialog first and then notifies the
 * dialog's listener; with a null listener it only closes the dialog.
 */
package app.ads.ui;

import android.view.View;

public final class ConfirmDialogClickListener implements View.OnClickListener {
    public final PayDialog dialog;

    public ConfirmDialogClickListener(PayDialog dialog) {
        this.dialog = dialog;
    }

    @Override
    public final void onClick(View v) {
        PayDialog dialog = this.dialog;

        dialog.dismiss();
        PayDialog.PayDialogListener callback = dialog.callback;
        if (callback != null) {
            callback.onActionResult();
        }
    }
}
