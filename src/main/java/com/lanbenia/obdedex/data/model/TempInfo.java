/*
 * Gson maps one template entry from the title, size, cover, md5, free and data JSON keys. The free
 * flag is a boxed Boolean, and isVip reports its opposite: free true means not VIP, and free false
 * means VIP.
 */
package com.lanbenia.obdedex.data.model;

import com.google.gson.annotations.SerializedName;

public class TempInfo {
    @SerializedName("title")
    private String title;
    @SerializedName("size")
    private long size;
    @SerializedName("cover")
    private String cover;
    @SerializedName("md5")
    private String md5;
    @SerializedName("free")
    private Boolean free;
    @SerializedName("data")
    private String data;

    public String getCover() {
        return cover;
    }

    public String getData() {
        return data;
    }

    public Boolean getFree() {
        return free;
    }

    public String getMd5() {
        return md5;
    }

    public long getSize() {
        return size;
    }

    public String getTitle() {
        return title;
    }

    /**
     * Derived from free on each call rather than stored, so setFree changes what isVip returns.
     */
    public boolean isVip(){
       boolean isFree = this.getFree();
       return !isFree;
    }

    public void setCover(String cover) {
        this.cover = cover;
    }

    public void setData(String data) {
        this.data = data;
    }

    public void setFree(Boolean free) {
        this.free = free;
    }

    public void setMd5(String md5) {
        this.md5 = md5;
    }

    public void setSize(long size) {
        this.size = size;
    }

    public void setTitle(String title) {
        this.title = title;
    }
}
