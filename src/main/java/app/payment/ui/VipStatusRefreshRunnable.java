/*
 * Deferred form of the VIP status refresh that VipPurchaseCallback runs directly. The loading
 * dialog is passed on to VipStatusCallback, and requireActivity throws if the fragment has
 * detached before this runs.
 */
package app.payment.ui;

import app.ads.ui.AssetUtils;
import app.ads.ui.LoadingDialog;

public final class VipStatusRefreshRunnable implements Runnable {
    public final PaymentFragment fragment;
    public final LoadingDialog loadingDialog;

    @Override
    public final void run() {
        PaymentFragment fragment = this.fragment;
        LoadingDialog loadingDialog = this.loadingDialog;
        AssetUtils.refreshVipStatus(fragment.requireActivity(), new VipStatusCallback(fragment, loadingDialog));
    }

    public VipStatusRefreshRunnable(PaymentFragment fragment, LoadingDialog loadingDialog) {
        this.fragment = fragment;
        this.loadingDialog = loadingDialog;
    }
}
