/*
 * Deprecated Gson holder for a pay_history list whose PayInfo entries keep buy_ts as a long, used
 * with no unit conversion, unlike PayHistory.
 */
package com.lanbenia.obdedex.data.model;

import com.google.gson.annotations.SerializedName;

import java.util.List;

@Deprecated
public class PayHistoryInfo {

    /**
     * Has no SerializedName, so Gson matches the JSON key to the field name pay_history itself.
     */
    private List<PayInfo> pay_history;

    public List<PayInfo> getPay_history() {
        return pay_history;
    }

    public void setPay_history(List<PayInfo> pay_history) {
        this.pay_history = pay_history;
    }

    public static class PayInfo {
        /**
         * The fields are public, so they can be set directly as well as through the accessors.
         */
        @SerializedName("buy_ts")
        public long buyTs;

        @SerializedName("recharge_type")
        public String rechargeType;

        public long getBuyTs() {
            return buyTs;
        }

        public String getRechargeType() {
            return rechargeType;
        }

        public void setBuyTs(long buyTs) {
            this.buyTs = buyTs;
        }

        public void setRechargeType(String rechargeType) {
            this.rechargeType = rechargeType;
        }
    }
}
