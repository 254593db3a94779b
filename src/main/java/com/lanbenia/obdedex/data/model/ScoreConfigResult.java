/*
 * Gson-mapped points configuration extending AbstractBaseData: a current total, a list of Add
 * entries and a list of Reduce entries. Each nested class is a plain holder; none of the limits or
 * scores are enforced or combined here.
 */
package com.lanbenia.obdedex.data.model;

import com.google.gson.annotations.SerializedName;

import java.util.List;

public class ScoreConfigResult extends AbstractBaseData {

    /**
     * Entries that each carry a type, a name, a score, and day and total limits; the list is null
     * when add is absent.
     */
    @SerializedName("add")
    private List<Add> add;

    /**
     * Entries that each carry a type, a name, a score, a limit, an image, and a recharge type and
     * day count; the list is null when reduce is absent.
     */
    @SerializedName("reduce")
    private List<Reduce> reduce;

    /**
     * Primitive, so it is 0 when total_score is missing, whereas LoginResult reaches 0 only
     * through its getter.
     */
    @SerializedName("total_score")
    private int totalScore;

    public List<Add> getAdd() {
        return add;
    }

    public List<Reduce> getReduce() {
        return reduce;
    }

    public int getTotalScore() {
        return totalScore;
    }

    public void setAdd(List<Add> add) {
        this.add = add;
    }

    public void setReduce(List<Reduce> reduce) {
        this.reduce = reduce;
    }

    public void setTotalScore(int totalScore) {
        this.totalScore = totalScore;
    }

    /**
     * Nested holder for one add entry; its fields are boxed Integers or Strings with only getters
     * and setters.
     */
    public static class Add {
        /**
         * Boxed, so a missing limit is null and stays distinct from an explicit 0.
         */
        @SerializedName("day_limit")
        private Integer dayLimit;

        @SerializedName("name")
        private String name;

        @SerializedName("score")
        private Integer score;

        @SerializedName("total_limit")
        private Integer totalLimit;

        @SerializedName("type")
        private String type;

        public Integer getDayLimit() {
            return dayLimit;
        }

        public String getName() {
            return name;
        }

        public Integer getScore() {
            return score;
        }

        public Integer getTotalLimit() {
            return totalLimit;
        }

        public String getType() {
            return type;
        }

        public void setDayLimit(Integer dayLimit) {
            this.dayLimit = dayLimit;
        }

        public void setName(String name) {
            this.name = name;
        }

        public void setScore(Integer score) {
            this.score = score;
        }

        public void setTotalLimit(Integer totalLimit) {
            this.totalLimit = totalLimit;
        }

        public void setType(String type) {
            this.type = type;
        }
    }

    /**
     * Nested holder for one reduce entry. It adds an image, a single limit and recharge fields to
     * the type, name and score it shares with Add.
     */
    public static class Reduce {

        /**
         * Kept as the string sent by the server; it is not loaded or checked here.
         */
        @SerializedName("image")
        private String image;

        /**
         * Boxed; null means the key was absent rather than a limit of 0.
         */
        @SerializedName("limit")
        private Integer limit;

        @SerializedName("name")
        private String name;

        /**
         * Paired with recharge_type; both are stored as given, with no check that they agree.
         */
        @SerializedName("recharge_days")
        private Integer rechargeDays;

        @SerializedName("recharge_type")
        private String rechargeType;

        @SerializedName("score")
        private Integer score;

        @SerializedName("type")
        private String type;

        public String getImage() {
            return image;
        }

        public Integer getLimit() {
            return limit;
        }

        public String getName() {
            return name;
        }

        public Integer getRechargeDays() {
            return rechargeDays;
        }

        public String getRechargeType() {
            return rechargeType;
        }

        public Integer getScore() {
            return score;
        }

        public String getType() {
            return type;
        }

        public void setImage(String image) {
            this.image = image;
        }

        public void setLimit(Integer limit) {
            this.limit = limit;
        }

        public void setName(String name) {
            this.name = name;
        }

        public void setRechargeDays(Integer rechargeDays) {
            this.rechargeDays = rechargeDays;
        }

        public void setRechargeType(String rechargeType) {
            this.rechargeType = rechargeType;
        }

        public void setScore(Integer score) {
            this.score = score;
        }

        public void setType(String type) {
            this.type = type;
        }
    }
}
