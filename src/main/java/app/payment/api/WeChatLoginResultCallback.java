package app.payment.api;

/**
 * Told the reply of a WeChat login; success means the user is signed in.
 */
public interface WeChatLoginResultCallback {
    void onResult(boolean success, LoginResult2 result);
}
