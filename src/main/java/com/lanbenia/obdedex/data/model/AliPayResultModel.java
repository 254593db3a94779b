/*
 * Gson model holding the resultStatus and memo strings of a payment result. Both have plain
 * getters and setters and stay null when absent.
 */
package com.lanbenia.obdedex.data.model;

import com.google.gson.annotations.SerializedName;

/**
 * 支付宝支付结果模型
 */
public class AliPayResultModel {
    @SerializedName("resultStatus")
    private String resultStatus;
    @SerializedName("memo")
    private String memo;

    public void setResultStatus(String resultStatus) {
        this.resultStatus = resultStatus;
    }

    public String getResultStatus() {
        return resultStatus;
    }

    public void setMemo(String memo) {
        this.memo = memo;
    }

    public String getMemo() {
        return memo;
    }
}
