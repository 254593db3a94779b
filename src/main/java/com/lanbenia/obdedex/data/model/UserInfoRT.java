/*
 * Holds the current user's account state and keeps it as Gson JSON in a preference store reached
 * through AppUtils, under one key. An instance is built from a LoginResult or a UserInfoResult,
 * which turns their creation time from seconds into milliseconds. save2sp writes it, and load4sp
 * restores it in place by copying a parsed instance through reset, the same path clear takes with
 * a fresh default instance. The string setters and getters turn null into an empty string, and the
 * list ones turn null into an empty list.
 */
package com.lanbenia.obdedex.data.model;

import android.text.TextUtils;

import app.backup.CommonUtils;
import app.obdedex.core.AppUtils;

import java.util.ArrayList;
import java.util.List;

public class UserInfoRT {
    /**
     * 是否是匿名用户
     */
    private boolean isAnonymousUser = true;
    /**
     * 是否登录
     */
    private boolean isLogin = false;

    private long userId = 0L;

    private String phoneNum = "";

    private String wxNickname = "";

    private String headImgUrl = "";
    /**
     * 创建用户 毫秒
     */
    private long createTs = 0L;
    /**
     * 积分值
     */
    private int totalScore = 0;

    private List<PayHistory> payHistoryList = new ArrayList<>();

    public UserInfoRT() {
    }

    /**
     * Copies login state, id, phone, creation time, pay history, nickname, head image and score
     * from another instance. Strings and the list go through the setters so that nulls become
     * empty values. The list reference is taken over, not copied.
     */
    private void reset(UserInfoRT another) {
        this.isLogin = another.isLogin;
        this.userId = another.userId;
        this.setPhoneNum(another.phoneNum);
        this.createTs = another.createTs;
        this.setPayHistoryList(another.payHistoryList);
        this.setWxNickname(another.wxNickname);
        this.setHeadImgUrl(another.headImgUrl);
        this.totalScore = another.totalScore;
    }

    public void clear() {
        // A new instance carries the field defaults (logged out, id 0, empty strings, creation
        // time 0, score 0, empty list), so copying from it returns these fields to those values.
        reset(new UserInfoRT());
    }

    public long getCreateTs() {
        return createTs;
    }

    public String getHeadImgUrl() {
        // Replaces a null field with an empty string on read and stores it, so later reads return
        // the same empty value.
        if (this.headImgUrl == null) {
            this.headImgUrl = "";
        }
        return headImgUrl;
    }

    public List<PayHistory> getPayHistoryList() {
        if (this.payHistoryList == null) {
            this.payHistoryList = new ArrayList<>();
        }
        return payHistoryList;
    }

    public String getPhoneNum() {
        if (this.phoneNum == null) {
            this.phoneNum = "";
        }
        return phoneNum;
    }

    public int getTotalScore() {
        return totalScore;
    }

    public long getUserId() {
        return userId;
    }

    public String getWxNickname() {
        if (this.wxNickname == null) {
            this.wxNickname = "";
        }
        return wxNickname;
    }

    public boolean isAnonymousUser() {
        return isAnonymousUser;
    }

    public boolean isLogin() {
        return isLogin;
    }

    public void load4sp() {
        String infoString = AppUtils.getPrefs().getString("KEY_USER_INFO_RT");
        // TextUtils.isEmpty treats a missing (null) or empty stored string alike, and either case
        // leaves the current values untouched.
        if (!TextUtils.isEmpty(infoString)) {
            // Gson builds a separate instance whose fields are then copied in through reset, so
            // this object stays the same instance for code that holds it.
            UserInfoRT loaded = CommonUtils.getGson().fromJson(infoString, UserInfoRT.class);
            reset(loaded);
        }
    }

    public void save2sp() {
        // Serializes this object's fields, including isAnonymousUser and the pay history list,
        // under the same key that load4sp reads.
        String infoString = CommonUtils.getGson().toJson(this);
        AppUtils.putStringPref("KEY_USER_INFO_RT", infoString);
    }


    public void setAnonymousUser(boolean anonymousUser) {
        isAnonymousUser = anonymousUser;
    }


    public void setCreateTs(long createTs) {
        this.createTs = createTs;
    }

    public void setHeadImgUrl(String headImgUrl) {
        this.headImgUrl = headImgUrl == null ? "" : headImgUrl;
    }

    public void setLogin(boolean login) {
        isLogin = login;
    }

    public void setPayHistoryList(List<PayHistory> payHistoryList) {
        this.payHistoryList = payHistoryList == null ? new ArrayList<PayHistory>() : payHistoryList;
    }

    public void setPhoneNum(String phoneNum) {
        this.phoneNum = phoneNum == null ? "" : phoneNum;
    }

    public void setTotalScore(int totalScore) {
        this.totalScore = totalScore;
    }

    public void setUserId(long userId) {
        this.userId = userId;
    }

    public void setWxNickname(String wxNickname) {
        this.wxNickname = wxNickname == null ? "" : wxNickname;
    }

    /**
     * Marks the user as not anonymous and logged in, and fills every other field from the login
     * response. For example, a create time of 90 becomes 90000.
     */
    public UserInfoRT(LoginResult result) {
        this.isAnonymousUser = false;
        this.isLogin = true;
        this.userId = result.getUserId();
        this.setPhoneNum(result.getPhoneNum());
        //接口返回的ts是秒级时间戳，先转换成毫秒
        this.createTs = result.getCreateTs() * 1000L;
        this.setPayHistoryList(result.getPayHistory());
        this.setWxNickname(result.getWxNickname());
        this.setHeadImgUrl(result.getHeadImgUrl());
        this.totalScore = result.getTotalScore();
    }

    /**
     * Reads the same values from the nested user info object, except the pay history, which comes
     * from the outer result. getUserId and getCreateTs return Integer, which is unboxed here
     * before being widened to long.
     */
    public UserInfoRT(UserInfoResult result) {
        this.isAnonymousUser = false;
        this.isLogin = true;
        this.userId = result.getUserInfo().getUserId();
        this.setPhoneNum(result.getUserInfo().getPhoneNum());
        //接口返回的ts是秒级时间戳，先转换成毫秒
        this.createTs = result.getUserInfo().getCreateTs() * 1000L;
        this.setPayHistoryList(result.getPayHistory());
        this.setWxNickname(result.getUserInfo().getWxNickname());
        this.setHeadImgUrl(result.getUserInfo().getHeadImgUrl());
        this.totalScore = result.getUserInfo().getTotalScore();
    }
}
