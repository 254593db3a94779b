package com.lanbenia.obdedex.data.model;

import com.google.gson.annotations.SerializedName;

/**
 * Reply to a WeChat Pay order request, carrying the fields of the SDK's PayReq under WeChat's own
 * key names.
 */
public class WXPayResult extends AbstractBaseData {

    @SerializedName("appid")
    private String appid;

    @SerializedName("noncestr")
    private String nonceStr;

    /**
     * The JSON key is package, a Java keyword, hence the field name packageValue.
     */
    @SerializedName("package")
    private String packageValue;

    @SerializedName("partnerid")
    private String partnerId;

    @SerializedName("prepayid")
    private String prepayId;

    /**
     * Seconds; null when absent, which PayReq then gets as the text "null".
     */
    @SerializedName("timestamp")
    private Long timestamp;

    @SerializedName("sign")
    private String sign;

    public String getAppid() {
        return appid;
    }

    public String getNonceStr() {
        return nonceStr;
    }

    public String getPackageValue() {
        return packageValue;
    }

    public String getPartnerId() {
        return partnerId;
    }

    public String getPrepayId() {
        return prepayId;
    }

    public Long getTimestamp() {
        return timestamp;
    }

    public String getSign() {
        return sign;
    }
}
