/*
 * Closes the progress dialog, then applies the WXPayResult's own status-code handling, in the same
 * order PayResultTask uses for its result type.
 */
package app.ui.listener2;

import com.lanbenia.obdedex.data.model.WXPayResult;

import app.ui.dialog.LoadingDialog;

public final class WxPayResultTask implements Runnable {

    public final LoadingDialog progressDialog;
    public final WXPayResult result;

    public WxPayResultTask(LoadingDialog progressDialog, WXPayResult result) {
        this.progressDialog = progressDialog;
        this.result = result;
    }

    @Override
    public final void run() {
        progressDialog.dismiss();
        result.handleStatusCode();
    }
}
