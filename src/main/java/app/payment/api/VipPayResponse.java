package app.payment.api;

/**
 * Server's answer to a VIP payment; a 2xx reply means the payment was recorded.
 */
public class VipPayResponse {
}
