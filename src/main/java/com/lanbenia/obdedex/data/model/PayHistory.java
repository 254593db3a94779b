/*
 * Gson-mapped purchase record with the buy time, price paid and recharge type; the buy time
 * arrives in seconds and is returned in milliseconds.
 */
package com.lanbenia.obdedex.data.model;

import com.google.gson.annotations.SerializedName;

public class PayHistory {

    /**
     * Seconds; only getBuyTs reads it, scaled to milliseconds.
     */
    @SerializedName("buy_ts")
    private Integer buySecond;

    @SerializedName("recharge_price")
    private Double rechargePrice;

    @SerializedName("recharge_type")
    private String rechargeType;

    public long getBuyTs() {
        // Casting to long before multiplying avoids int overflow: 3,000,000 seconds gives
        // 3,000,000,000 ms, which is above the int maximum.
        return (long) buySecond * 1000;
    }

    public Double getRechargePrice() {
        return rechargePrice;
    }

    public String getRechargeType() {
        return rechargeType;
    }

    public void setBuySecond(Integer buySecond) {
        this.buySecond = buySecond;
    }

    public void setRechargePrice(Double rechargePrice) {
        this.rechargePrice = rechargePrice;
    }

    public void setRechargeType(String rechargeType) {
        this.rechargeType = rechargeType;
    }
}
