package app.payment.api;

import com.google.gson.annotations.SerializedName;

/**
 * Reply of payment/api/create_alipay_order/: the signed order string handed to Alipay's PayTask.
 */
public class AlipayOrderResponse {
    @SerializedName("order_info")
    public String orderInfo;
}
