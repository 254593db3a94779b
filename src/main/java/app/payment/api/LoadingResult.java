package app.payment.api;

import com.google.gson.annotations.SerializedName;

/**
 * Reply of user/api/user_info/: whether the request's session is signed in, the user, the VIP
 * expiry and the server time. The login replies carry the same fields for the user just signed in.
 */
public class LoadingResult {
    public boolean login;
    /** 0 phone number, 1 WeChat. */
    @SerializedName("login_type")
    public int loginType;
    @SerializedName("phone_number")
    public String phoneNumber;
    @SerializedName("wechat_nickname")
    public String wechatNickname;
    @SerializedName("head_img_url")
    public String headImgUrl;
    /** When the account was created, in ms. */
    @SerializedName("create_timestamp")
    public long createTimestamp;
    /** End of VIP in ms, 0 if the user never was VIP. */
    @SerializedName("expire_time")
    public long expireTime;
    /** The server's clock, in ms. */
    @SerializedName("current_time")
    public long currentTime;
}
