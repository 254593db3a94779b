package app.payment.api;

/**
 * Told the WeChat auth info; result is null when the request failed.
 */
public interface WeChatAuthCallback {
    void onResult(boolean success, WeChatAuthResult result);
}
