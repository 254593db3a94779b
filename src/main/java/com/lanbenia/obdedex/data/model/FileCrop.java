package com.lanbenia.obdedex.data.model;

import com.google.gson.annotations.SerializedName;

import java.util.List;

/**
 * Gson wrapper for the "crop_list" array of crop/crop.json; the list stays null when that key is
 * missing.
 */
public class FileCrop {

    @SerializedName("crop_list")
    private List<CropInfo> cropInfo;

    public List<CropInfo> getCropList() {
        return cropInfo;
    }
}
