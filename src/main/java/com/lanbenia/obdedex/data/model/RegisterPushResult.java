package com.lanbenia.obdedex.data.model;

import com.google.gson.annotations.SerializedName;

/**
 * Reply to a push token registration; device_uuid is stored as KEY_DEVICE_UUID.
 */
public class RegisterPushResult extends AbstractBaseData {

    @SerializedName("device_uuid")
    private String deviceUUID;

    public String getDeviceUUID() {
        return deviceUUID;
    }
}
