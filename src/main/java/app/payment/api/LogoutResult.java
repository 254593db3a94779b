package app.payment.api;

/**
 * Reply of user/api/logout/ and user/api/delete/; a 2xx reply means done, the body carries nothing
 * the app reads.
 */
public class LogoutResult {
}
