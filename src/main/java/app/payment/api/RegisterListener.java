package app.payment.api;

/**
 * Told the reply of a registration (or password reset); result is null when the request failed.
 */
public interface RegisterListener {
    void onRegisterResult(boolean success, RegisterResponse result);
}
