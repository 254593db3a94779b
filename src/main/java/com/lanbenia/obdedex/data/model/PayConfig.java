/*
 * Turns a PayConfigClient response into lookup tables keyed by pay id and formats prices, names
 * and monthly averages for display. The constructor walks the days list once. It records every
 * entry in the maps, but only enabled ones, in server order, in the list that getPayType indexes.
 * The getters read those maps and fall back to 0, an empty string, false or null when an id is
 * unknown. The display helpers build Android Spanned text from small HTML snippets.
 */
package com.lanbenia.obdedex.data.model;

import android.text.Html;
import android.text.Spanned;
import android.text.TextUtils;

import app.backup.MediaUtils2;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.Objects;

public class PayConfig {

    public static final int PAY_TYPE_ONE = 0;
    public static final int PAY_TYPE_TWO = 1;
    public static final int PAY_TYPE_THREE = 2;

    /**
     * Days in a month for averaging; getMonthDays replaces null or 0 with 31.
     */
    private Integer monthDays;

    /**
     * Pay ids whose disable flag is not 1, in the order the server sent them; getPayType reads
     * this list by position.
     */
    private List<String> excludeDisablePayTypeList = new ArrayList<>();

    private Map<String, Double> payType2price = new HashMap<>();

    private Map<String, Double> payType2originalPrice = new HashMap<>();

    private Map<String, String> payType2Tips = new HashMap<>();

    private Map<String, String> payType2name = new HashMap<>();

    private Map<String, Boolean> payType2allowRepeat = new HashMap<>();

    private Map<String, Integer> payType2days = new HashMap<>();

    public PayConfig(PayConfigClient payConfigClient) {

        this.monthDays = payConfigClient.getBaseInfo().getMonthDays();

        List<PayConfigClient.Days> daysList = payConfigClient.getDays();

        // 构建允许购买的数据
        for (PayConfigClient.Days days : daysList) {
            // disable 1-禁用
            if (!Objects.equals(days.getDisable(), 1)) {
                // A null disable value, or any value other than 1, counts as enabled; a duplicated
                // pay id is added here again, while the maps below keep only its last entry.
                excludeDisablePayTypeList.add(days.getPayId());
            }
            // Every entry, disabled or not, goes into the maps, so lookups by id still work for
            // disabled types; allow-repeat is true only for the value 1.
            payType2allowRepeat.put(days.getPayId(), Objects.equals(days.getAllowRepeat(), 1));
            payType2price.put(days.getPayId(), days.getPayPrice());
            payType2name.put(days.getPayId(), days.getName());
            payType2days.put(days.getPayId(), days.getDays());
            payType2originalPrice.put(days.getPayId(), days.getOriginalPrice());
            payType2Tips.put(days.getPayId(), days.getTips());
        }
    }

    public int getDays(String payId) {
        Integer days = payType2days.get(payId);
        return days == null ? 0 : days;
    }

    public double getMonthAvg(String payId) {
        int days = getDays(payId);
        if (days == 0) {
            return 0;
        }
        // Scales the price to one month: a price of 30 over 90 days with 31 month days gives 30 /
        // 90 * 31, about 10.33. The zero-day check above keeps this from dividing by zero.
        return getPrice(payId) / days * getMonthDays();
    }

    public String getMonthAvgString(String payId) {
        return MediaUtils2.formatNumber(getMonthAvg(payId));
    }

    public int getMonthDays() {
        if (monthDays == null || monthDays == 0) {
            return 31;
        }
        return monthDays;
    }

    public String getName(String payId) {
        String name = payType2name.get(payId);
        return name == null ? "" : name;
    }

    public Spanned getNameDisplay(String payId) {
        String name = getName(payId);
        String tips = getTips(payId);
        if (TextUtils.isEmpty(tips)) {
            return Html.fromHtml(name);
        } else {
            // Name and tips are inserted into the HTML unescaped, so any markup they contain is
            // rendered; the tips appear on a second line in small red text.
            String s = String.format("%s<br><small><font color='#E75846'>%s</font></small>", name, tips);
            return Html.fromHtml(s);
        }
    }

    public Double getOriginalPrice(String payId) {
        return payType2originalPrice.get(payId);
    }

    public Spanned getOriginalPriceDisplay(String payId) {
        Double originalPrice = getOriginalPrice(payId);
        // Shows the struck-through original price only when it is above the current price; it is
        // formatted with %s, so 68 appears as 68.0, unlike the output of getPriceString.
        if (originalPrice != null && originalPrice > getPrice(payId)) {
            return Html.fromHtml(String.format("原价：<del>￥%s</del>", originalPrice));
        }
        return Html.fromHtml("");
    }

    public String getPayType (int index) {
        // The index counts enabled types only; at or past the end of the list an empty string is
        // returned.
        if (excludeDisablePayTypeList.size() > index) {
            return excludeDisablePayTypeList.get(index);
        }
        return "";
    }

    public double getPrice(String payId) {
        Double price = payType2price.get(payId);
        return price == null ? 0 : price;
    }

    public String getPriceDisplay(String payid) {
        return new StringBuilder("￥").append(getPriceString(payid)).toString();
    }

    public String getPriceString(String payId) {
        return MediaUtils2.formatNumber(getPrice(payId));
    }

    public String getTips(String payId) {
        // May return null for an unknown id or a missing tips field; getNameDisplay checks for
        // this with TextUtils.isEmpty.
        return payType2Tips.get(payId);
    }

    public boolean isAllowRepeat(String payId) {
        Boolean allowRepeat = payType2allowRepeat.get(payId);
        return allowRepeat == null ? false : allowRepeat;
    }
}
