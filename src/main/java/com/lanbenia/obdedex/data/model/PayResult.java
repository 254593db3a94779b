package com.lanbenia.obdedex.data.model;

import com.google.gson.annotations.SerializedName;

/**
 * Reply to an Alipay order request; pay_url is the order string handed to the Alipay SDK.
 */
public class PayResult extends AbstractBaseData {

    @SerializedName("pay_url")
    private String payUrl;

    public String getPayUrl() {
        return payUrl;
    }
}
