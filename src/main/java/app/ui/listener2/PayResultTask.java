/*
 * Closes the loading dialog after a payment request, then lets the PayResult apply its own
 * status-code handling.
 */
package app.ui.listener2;

import com.lanbenia.obdedex.data.model.PayResult;

import app.ui.dialog.LoadingDialog;

public final class PayResultTask implements Runnable {

    public final LoadingDialog dialog;
    public final PayResult result;

    public PayResultTask(LoadingDialog dialog, PayResult result) {
        this.dialog = dialog;
        this.result = result;
    }

    @Override
    public final void run() {
        dialog.dismiss();
        result.handleStatusCode();
    }
}
