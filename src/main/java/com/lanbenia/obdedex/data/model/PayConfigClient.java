/*
 * Gson-mapped payment configuration: base_info holds the month length used for averaging, and days
 * lists each purchasable option. PayConfig reads both in its constructor and applies defaults for
 * several missing values. Every field is boxed and is left null when its key is missing.
 */
package com.lanbenia.obdedex.data.model;

import com.google.gson.annotations.SerializedName;

import java.util.List;

public class PayConfigClient {

    @SerializedName("base_info")
    private BaseInfo baseInfo;

    @SerializedName("days")
    private List<Days> days;

    public BaseInfo getBaseInfo() {
        return baseInfo;
    }

    public List<Days> getDays() {
        return days;
    }

    public void setBaseInfo(BaseInfo baseInfo) {
        this.baseInfo = baseInfo;
    }

    public void setDays(List<Days> days) {
        this.days = days;
    }

    /**
     * Only month_days is read; PayConfig treats null or 0 as 31.
     */
    public static class BaseInfo {

        @SerializedName("month_days")
        private Integer monthDays;

        public Integer getMonthDays() {
            return monthDays;
        }

        public void setMonthDays(Integer monthDays) {
            this.monthDays = monthDays;
        }
    }

    /**
     * One purchasable option, identified by pay_id, which PayConfig uses as the key for all of its
     * maps.
     */
    public static class Days {

        /**
         * PayConfig treats only the value 1 as allowing repeat purchases.
         */
        @SerializedName("allow_repeat")
        private Integer allowRepeat;

        /**
         * Length in days. PayConfig divides the price by this for its monthly average and treats
         * null as 0, which yields an average of 0.
         */
        @SerializedName("days")
        private Integer days;

        /**
         * The value 1 marks the option disabled; in PayConfig, null or any other value leaves it
         * enabled.
         */
        @SerializedName("disable")
        private Integer disable;

        @SerializedName("name")
        private String name;

        /**
         * PayConfig shows this struck through only when it exceeds pay_price.
         */
        @SerializedName("original_price")
        private Double originalPrice;

        @SerializedName("pay_id")
        private String payId;

        @SerializedName("pay_price")
        private Double payPrice;

        @SerializedName("tips")
        private String tips;

        public Integer getAllowRepeat() {
            return allowRepeat;
        }

        public Integer getDays() {
            return days;
        }

        public Integer getDisable() {
            return disable;
        }

        public String getName() {
            return name;
        }

        public Double getOriginalPrice() {
            return originalPrice;
        }

        public String getPayId() {
            return payId;
        }

        public Double getPayPrice() {
            return payPrice;
        }

        public String getTips() {
            return tips;
        }

        public void setAllowRepeat(Integer allowRepeat) {
            this.allowRepeat = allowRepeat;
        }

        public void setDays(Integer days) {
            this.days = days;
        }

        public void setDisable(Integer disable) {
            this.disable = disable;
        }

        public void setName(String name) {
            this.name = name;
        }

        public void setOriginalPrice(Double originalPrice) {
            this.originalPrice = originalPrice;
        }

        public void setPayId(String payId) {
            this.payId = payId;
        }

        public void setPayPrice(Double payPrice) {
            this.payPrice = payPrice;
        }

        public void setTips(String tips) {
            this.tips = tips;
        }
    }
}
