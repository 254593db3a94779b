package app.payment.ui;

import app.ads.ui.LoadingDialog;
import app.payment.api.LoadingResult;
import app.payment.api.LoadingResultListener;

/**
 * The VIP status was read again after a payment: the loading dialog closes and the page shows the
 * new state (and ends once the user is VIP).
 */
public final class VipStatusCallback implements LoadingResultListener {
    public final PaymentFragment fragment;
    public final LoadingDialog loadingDialog;

    public VipStatusCallback(PaymentFragment fragment, LoadingDialog loadingDialog) {
        this.fragment = fragment;
        this.loadingDialog = loadingDialog;
    }

    @Override
    public final void onResult(boolean success, LoadingResult result) {
        loadingDialog.dismiss();
        fragment.onVipStatusRefreshed();
    }
}
