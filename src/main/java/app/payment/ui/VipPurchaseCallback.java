/*
 * Handles the result of a VIP payment report. On failure, the loading dialog closes. On success,
 * payStatus becomes 4 and the VIP status is refreshed through VipStatusCallback, which receives
 * the same still-open loading dialog.
 */
package app.payment.ui;

import app.ads.ui.AssetUtils;
import app.ads.ui.LoadingDialog;
import app.payment.api.VipPayListener;
import app.payment.api.VipPayResponse;

public final class VipPurchaseCallback implements VipPayListener {
    public final PaymentFragment fragment;
    public final LoadingDialog loadingDialog;

    public final void onVipPayResult(boolean success, VipPayResponse response) {
        PaymentFragment fragment = this.fragment;
        LoadingDialog loadingDialog = this.loadingDialog;
        if (!success) {
            loadingDialog.dismiss();
        } else {
            fragment.payStatus = 4L;
            AssetUtils.refreshVipStatus(fragment.requireActivity(), new VipStatusCallback(fragment, loadingDialog));
        }

    }

    public VipPurchaseCallback(PaymentFragment fragment, LoadingDialog loadingDialog) {
        this.fragment = fragment;
        this.loadingDialog = loadingDialog;
    }
}
