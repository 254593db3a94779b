/*
 * Gson-mapped registration response extending AbstractBaseData with the new user's id, phone
 * number, device identifier and creation time. The id and creation time are primitive longs, so
 * they read 0 when absent, unlike the boxed fields of LoginResult.
 */
package com.lanbenia.obdedex.data.model;

import com.google.gson.annotations.SerializedName;

public class RegisterResult extends AbstractBaseData {

    /**
     * Returned unchanged, with no seconds-to-milliseconds scaling.
     */
    @SerializedName("create_ts")
    private long createTs;

    @SerializedName("device_uuid")
    private String deviceUuid;

    @SerializedName("phone_num")
    private String phoneNum;

    @SerializedName("user_id")
    private long userId;

    public long getCreateTs() {
        return createTs;
    }

    public String getDeviceUuid() {
        return deviceUuid;
    }

    public String getPhoneNum() {
        return phoneNum;
    }

    public long getUserId() {
        return userId;
    }

    public void setCreateTs(long createTs) {
        this.createTs = createTs;
    }

    public void setDeviceUuid(String deviceUuid) {
        this.deviceUuid = deviceUuid;
    }

    public void setPhoneNum(String phoneNum) {
        this.phoneNum = phoneNum;
    }

    public void setUserId(long userId) {
        this.userId = userId;
    }
}
