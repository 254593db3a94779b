package com.lanbenia.obdedex.data.model;

import com.google.gson.annotations.SerializedName;

/**
 * The WeChat app id the app registers its WeChat API with.
 */
public class WxConfigResult extends AbstractBaseData {

    @SerializedName("appid")
    private String appid;

    public String getAppid() {
        return appid;
    }
}
