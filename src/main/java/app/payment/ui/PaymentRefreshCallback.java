package app.payment.ui;

import app.ads.ui.LoadingDialog;
import app.payment.api.LoadingResult;
import app.payment.api.LoadingResultListener;

/**
 * The user info was read again after a WeChat pay: the loading dialog closes and the page shows
 * the new VIP state (and ends once the user is VIP).
 */
public final class PaymentRefreshCallback implements LoadingResultListener {
    public final PaymentFragment fragment;
    public final LoadingDialog loadingDialog;

    public PaymentRefreshCallback(PaymentFragment fragment, LoadingDialog loadingDialog) {
        this.fragment = fragment;
        this.loadingDialog = loadingDialog;
    }

    @Override
    public final void onResult(boolean success, LoadingResult result) {
        loadingDialog.dismiss();
        fragment.onVipStatusRefreshed();
    }
}
