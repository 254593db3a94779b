/*
 * Gson-mapped login response that extends AbstractBaseData with the user's id, phone number,
 * device identifier, creation time, head image URL, nickname, score total and purchase list. Every
 * field is boxed, so each stays null when its key is absent; only getTotalScore substitutes a
 * default.
 */
package com.lanbenia.obdedex.data.model;

import com.google.gson.annotations.SerializedName;

import java.util.List;

public class LoginResult extends AbstractBaseData {

    @SerializedName("create_ts")
    private Integer createTs;

    @SerializedName("device_uuid")
    private String deviceUuid;

    @SerializedName("head_img_url")
    private String headImgUrl;

    /**
     * Each PayHistory entry converts its own buy time from seconds to milliseconds when read.
     */
    @SerializedName("pay_history")
    private List<PayHistory> payHistory;

    @SerializedName("phone_num")
    private String phoneNum;

    @SerializedName("user_id")
    private Long userId;

    @SerializedName("wechat_nickname")
    private String wxNickname;

    @SerializedName("total_score")
    private Integer totalScore;

    public Integer getCreateTs() {
        return createTs;
    }

    public String getDeviceUuid() {
        return deviceUuid;
    }

    public String getHeadImgUrl() {
        return headImgUrl;
    }

    public List<PayHistory> getPayHistory() {
        return payHistory;
    }

    public String getPhoneNum() {
        return phoneNum;
    }

    public int getTotalScore() {
        // A missing total becomes 0, so callers always get a usable primitive int.
        return totalScore == null ? 0 : totalScore;
    }

    public Long getUserId() {
        return userId;
    }

    public String getWxNickname() {
        return wxNickname;
    }

    public void setCreateTs(Integer createTs) {
        this.createTs = createTs;
    }

    public void setDeviceUuid(String deviceUuid) {
        this.deviceUuid = deviceUuid;
    }

    public void setHeadImgUrl(String headImgUrl) {
        this.headImgUrl = headImgUrl;
    }

    public void setPayHistory(List<PayHistory> payHistory) {
        this.payHistory = payHistory;
    }

    public void setPhoneNum(String phoneNum) {
        this.phoneNum = phoneNum;
    }

    public void setStatusCode(Integer statusCode) {
        // Writes statusCode, a field inherited from AbstractBaseData, since no such field is
        // declared in this class.
        this.statusCode = statusCode;
    }

    public void setTotalScore(Integer totalScore) {
        this.totalScore = totalScore;
    }

    public void setUserId(Long userId) {
        this.userId = userId;
    }

    public void setWxNickname(String wxNickname) {
        this.wxNickname = wxNickname;
    }
}
