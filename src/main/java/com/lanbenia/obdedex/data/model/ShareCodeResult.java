package com.lanbenia.obdedex.data.model;

import com.google.gson.annotations.SerializedName;

/**
 * The user's invite code, cached as KEY_SHARE_CODE.
 */
public class ShareCodeResult extends AbstractBaseData {

    @SerializedName("code")
    private String code;

    public String getCode() {
        return code;
    }
}
