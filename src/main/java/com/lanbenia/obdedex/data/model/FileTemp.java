/*
 * Gson wrapper for the temp_list array of TempInfo entries, exposed as is and null when the key is
 * absent.
 */
package com.lanbenia.obdedex.data.model;

import com.google.gson.annotations.SerializedName;

import java.util.List;

public class FileTemp {

    @SerializedName("temp_list")
    private List<TempInfo> tempInfo;

    public List<TempInfo> getTempList() {
        return tempInfo;
    }

    public void setTempList(List<TempInfo> tempInfo) {
        this.tempInfo = tempInfo;
    }

}
