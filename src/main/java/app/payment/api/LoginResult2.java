package app.payment.api;

/**
 * Reply of a login (user/api/wechat_login/, user/api/login/): the user now signed in, with
 * {@code login} true, and the session cookie.
 */
public class LoginResult2 extends LoadingResult {
}
