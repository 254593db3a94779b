package app.payment.api;

import com.google.gson.annotations.SerializedName;

/**
 * Reply of payment/api/create_wechat_order/: the fields of WeChat's PayReq for the order.
 */
public class WechatOrderResponse {
    @SerializedName("app_id")
    public String appId;
    @SerializedName("partner_id")
    public String partnerId;
    @SerializedName("prepay_id")
    public String prepayId;
    @SerializedName("nonce_str")
    public String nonceStr;
    /** In seconds, as WeChat signs it. */
    public long timestamp;
    @SerializedName("package_value")
    public String packageValue;
    public String sign;
}
