/*
 * Gson wrapper for the bg_list array of BgInfo entries; the list stays null when the key is
 * absent.
 */
package com.lanbenia.obdedex.data.model;

import com.google.gson.annotations.SerializedName;

import java.util.List;

public class FileBg {


    @SerializedName("bg_list")
    private List<BgInfo> bgList;

    public List<BgInfo> getBgList() {
        return bgList;
    }

    public void setBgList(List<BgInfo> bgList) {
        this.bgList = bgList;
    }


}
