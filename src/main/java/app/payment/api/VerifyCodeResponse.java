package app.payment.api;

/**
 * Reply of user/api/send_verify_code/; a 2xx reply means the SMS was sent.
 */
public class VerifyCodeResponse {
}
