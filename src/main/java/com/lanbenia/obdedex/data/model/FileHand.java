/*
 * Gson wrapper for the hand_list array of HandInfo entries, exposed through getHandList and
 * setHandList; null when the key is missing.
 */
package com.lanbenia.obdedex.data.model;

import com.google.gson.annotations.SerializedName;

import java.util.List;

/**
 * 手写字风格管理类
 */
public class FileHand {

    @SerializedName("hand_list")
    private List<HandInfo> handInfo;

    public List<HandInfo> getHandList() {
        return handInfo;
    }

    public void setHandList(List<HandInfo> handInfo) {
        this.handInfo = handInfo;
    }
}
