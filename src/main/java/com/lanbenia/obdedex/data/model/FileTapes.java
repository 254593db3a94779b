/*
 * Gson wrapper for the tapes_list array of TapesInfo entries; the list is null when the key is
 * absent.
 */
package com.lanbenia.obdedex.data.model;

import com.google.gson.annotations.SerializedName;

import java.util.List;

public class FileTapes {

    @SerializedName("tapes_list")
    private List<TapesInfo> tapesInfo;

    public List<TapesInfo> getTapesList() {
        return tapesInfo;
    }

    public void setTapesList(List<TapesInfo> tapesInfo) {
        this.tapesInfo = tapesInfo;
    }

}
