package app.payment.api;

/**
 * Told the Alipay order the server created; order is null when the request failed.
 */
public interface AlipayOrderListener {
    void onAlipayOrderResult(boolean success, AlipayOrderResponse order);
}
