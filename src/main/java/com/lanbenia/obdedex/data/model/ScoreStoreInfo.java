/*
 * Immutable display item built by its constructor from a type, a score, a day count and an image.
 * The name and the three description texts are derived from the days and the score.
 */
package com.lanbenia.obdedex.data.model;

public class ScoreStoreInfo {

    private String type;

    private int score;

    private int days;

    private String name;

    private String desc;

    private String detail;

    private String expired;

    private String image;

    public ScoreStoreInfo(String type, int score, int days, String image) {
        this.type = type;
        this.score = score;
        this.days = days;
        // Derived once here; for example, days 7 and score 300 give 7天VIP and 300喵币, and detail
        // and expired both embed 7. With no setters, these texts cannot fall out of step with the
        // numbers.
        this.name = String.format("%s天VIP", days);
        this.desc = String.format("%s喵币", this.score);
        this.detail = String.format("兑换后享%s天VIP会员权益，从兑换之日起开始算。", this.days);
        this.expired = String.format("自兑换之日起%s天内有效。", this.days);
        this.image = image;
    }

    public int getDays() {
        return days;
    }

    public String getDesc() {
        return desc;
    }

    public String getDetail() {
        return detail;
    }

    public String getExpired() {
        return expired;
    }

    public String getImage() {
        return image;
    }

    public String getName() {
        return name;
    }

    public int getScore() {
        return score;
    }

    public String getType() {
        return type;
    }
}
