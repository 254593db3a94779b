package app.payment.api;

/**
 * Told whether a VIP payment was recorded by the server.
 */
public interface VipPayListener {
    void onVipPayResult(boolean success, VipPayResponse response);
}
