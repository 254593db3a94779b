package app.payment.api;

/**
 * Told whether the user was signed out (or the account deleted).
 */
public interface LogoutCallback {
    void onResult(boolean success, LogoutResult result);
}
