package app.payment.ui;

import android.text.TextUtils;
import android.widget.Toast;

import app.ads.ui.LoadingDialog;
import app.payment.api.AlipayOrderListener;
import app.payment.api.AlipayOrderResponse;

/**
 * Pays an Alipay order the server created: Alipay runs on its own thread (AlipayPayRunnable) and
 * its result comes back here. A paid order is followed by reading the VIP status again; otherwise
 * the loading dialog closes.
 */
public final class AlipayOrderCallback implements AlipayOrderListener, PaymentFragment.PaymentResultCallback {
    public final PaymentFragment fragment;
    public final LoadingDialog loadingDialog;

    public AlipayOrderCallback(PaymentFragment fragment, LoadingDialog loadingDialog) {
        this.fragment = fragment;
        this.loadingDialog = loadingDialog;
    }

    @Override
    public final void onAlipayOrderResult(boolean success, AlipayOrderResponse order) {
        if (!success || TextUtils.isEmpty(order.orderInfo)) {
            loadingDialog.dismiss();
            return;
        }
        // payV2 blocks until Alipay is done.
        new Thread(new AlipayPayRunnable(fragment, order.orderInfo, this)).start();
    }

    @Override
    public final void onPayResult(boolean success, String result) {
        if (success) {
            if (fragment.getView() == null) {
                loadingDialog.dismiss();
                return;
            }
            // The server learns of the payment from Alipay; the VIP status is read a moment later.
            fragment.requireView().postDelayed(new VipStatusRefreshRunnable(fragment, loadingDialog), 1000L);
        } else {
            loadingDialog.dismiss();
            if (!TextUtils.isEmpty(result) && fragment.isAdded()) {
                Toast.makeText(fragment.requireContext(), result, Toast.LENGTH_SHORT).show();
            }
        }
    }
}
