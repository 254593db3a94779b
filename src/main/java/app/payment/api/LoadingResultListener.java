package app.payment.api;

/**
 * Told the reply of a user info request (or of a login); result is null when the request failed.
 */
public interface LoadingResultListener {
    void onResult(boolean success, LoadingResult result);
}
