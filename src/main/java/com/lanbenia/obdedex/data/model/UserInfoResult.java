/*
 * Gson target that maps now_ts, the pay_history list and a nested user_info object holding
 * creation time, head image URL, phone number, score, user id and nickname. UserInfoRT reads the
 * nested object and the pay history to rebuild its state. All numeric fields are boxed, so keys
 * missing from the JSON stay null, and only getTotalScore turns that into 0.
 */
package com.lanbenia.obdedex.data.model;

import com.google.gson.annotations.SerializedName;

import java.util.List;

/**
 * 刷新用户全部信息的数据结构
 */

public class UserInfoResult extends AbstractBaseData {
    @SerializedName("now_ts")
    private Integer nowTs;
    @SerializedName("pay_history")
    private List<PayHistory> payHistory;
    @SerializedName("user_info")
    private UserInfo userInfo;

    public Integer getNowTs() {
        return nowTs;
    }

    public List<PayHistory> getPayHistory() {
        return payHistory;
    }

    public UserInfo getUserInfo() {
        return userInfo;
    }

    public void setNowTs(Integer nowTs) {
        this.nowTs = nowTs;
    }

    public void setPayHistory(List<PayHistory> payHistory) {
        this.payHistory = payHistory;
    }

    public void setUserInfo(UserInfo userInfo) {
        this.userInfo = userInfo;
    }

    /**
     * A static nested class, so Gson can build it without an outer instance. UserInfoRT multiplies
     * its createTs by 1000L when it copies the value.
     */
    public static class UserInfo {
        @SerializedName("create_ts")
        private Integer createTs;
        @SerializedName("head_img_url")
        private String headImgUrl;
        @SerializedName("phone_num")
        private String phoneNum;
        @SerializedName("total_score")
        private Integer totalScore;
        @SerializedName("user_id")
        private Integer userId;
        @SerializedName("wechat_nickname")
        private String wxNickname;

        public Integer getCreateTs() {
            return createTs;
        }

        public String getHeadImgUrl() {
            return headImgUrl;
        }

        public String getPhoneNum() {
            return phoneNum;
        }

        /**
         * Falls back to 0 when total_score was absent, so callers get a plain int; the other boxed
         * getters return null in that case.
         */
        public int getTotalScore() {
            if (totalScore == null) {
                return 0;
            }
            return totalScore;
        }

        public Integer getUserId() {
            return userId;
        }

        public String getWxNickname() {
            return wxNickname;
        }

        public void setCreateTs(Integer createTs) {
            this.createTs = createTs;
        }

        public void setHeadImgUrl(String headImgUrl) {
            this.headImgUrl = headImgUrl;
        }

        public void setPhoneNum(String phoneNum) {
            this.phoneNum = phoneNum;
        }

        public void setTotalScore(Integer totalScore) {
            this.totalScore = totalScore;
        }

        public void setUserId(Integer userId) {
            this.userId = userId;
        }

        public void setWxNickname(String wxNickname) {
            this.wxNickname = wxNickname;
        }
    }
}
