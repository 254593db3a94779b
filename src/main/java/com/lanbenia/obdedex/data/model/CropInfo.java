/*
 * Gson model for one crop shape entry: img, path and preview strings plus a free flag.
 */
package com.lanbenia.obdedex.data.model;

import com.google.gson.annotations.SerializedName;

/**
 * 裁剪形状model
 */
public class CropInfo {

    @SerializedName("img")
    private String img;

    @SerializedName("path")
    private String path;

    @SerializedName("preview")
    private String preview;

    /**
     * Boxed Boolean, so a missing free key stays null. Callers that unbox it, such as
     * CropOption.isVip, need it set.
     */
    @SerializedName("free")
    private Boolean free;

    public String getImg() {
        return img;
    }

    public void setImg(String img) {
        this.img = img;
    }

    public String getPath() {
        return path;
    }

    public void setPath(String path) {
        this.path = path;
    }

    public String getPreview() {
        return preview;
    }

    public void setPreview(String preview) {
        this.preview = preview;
    }

    public Boolean getFree() {
        return free;
    }

    public void setFree(Boolean free) {
        this.free = free;
    }
}
