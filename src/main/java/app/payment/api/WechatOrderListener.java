package app.payment.api;

/**
 * Told the WeChat pay order the server created; result is null when the request failed.
 */
public interface WechatOrderListener {
    void onWechatOrderResult(boolean success, WechatOrderResponse result);
}
