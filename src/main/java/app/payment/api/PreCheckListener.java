package app.payment.api;

/**
 * Told the pre-check of a phone number; result is null when the request failed.
 */
public interface PreCheckListener {
    void onPreCheckResult(boolean success, PreCheckResponse result);
}
