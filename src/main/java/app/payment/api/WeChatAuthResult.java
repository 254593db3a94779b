package app.payment.api;

import com.google.gson.annotations.SerializedName;

/**
 * Reply of user/api/wechat_auth_info/: the WeChat app id to ask WeChat's authorization with.
 */
public class WeChatAuthResult {
    @SerializedName("app_id")
    public String appId;
}
