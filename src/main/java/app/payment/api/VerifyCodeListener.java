package app.payment.api;

/**
 * Told whether the SMS verify code was sent.
 */
public interface VerifyCodeListener {
    void onVerifyCodeResult(boolean success, VerifyCodeResponse response);
}
