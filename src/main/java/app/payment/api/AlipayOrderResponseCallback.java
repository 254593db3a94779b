package app.payment.api;

import android.app.Activity;

/**
 * Reply of payment/api/create_alipay_order/, handed to the listener on the main thread.
 */
public class AlipayOrderResponseCallback extends MainThreadCallback<AlipayOrderResponse> {
    public final AlipayOrderListener listener;

    public AlipayOrderResponseCallback(AlipayOrderListener listener, Activity activity) {
        super(activity);
        this.listener = listener;
    }

    @Override
    public void onResult(boolean success, AlipayOrderResponse result) {
        listener.onAlipayOrderResult(success, result);
    }
}
