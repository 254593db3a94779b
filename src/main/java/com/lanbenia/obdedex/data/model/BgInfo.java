/*
 * Gson model for one background entry: a preview string, head, head2, repeat and foot strings, and
 * a free flag.
 */
package com.lanbenia.obdedex.data.model;

import com.google.gson.annotations.SerializedName;

public class BgInfo {

    /**
     * Each string key is copied as-is; a missing key leaves its field null, and nothing here
     * validates the values.
     */
    @SerializedName("preview")
    private String preview;
    @SerializedName("head")
    private String head;
    @SerializedName("head2")
    private String head2;
    @SerializedName("repeat")
    private String repeat;
    @SerializedName("foot")
    private String foot;
    /**
     * Primitive boolean, so an entry whose JSON lacks free reads as false rather than null.
     */
    @SerializedName("free")
    private boolean free;

    public String getPreview() {
        return preview;
    }

    public void setPreview(String preview) {
        this.preview = preview;
    }

    public String getHead() {
        return head;
    }

    public void setHead(String head) {
        this.head = head;
    }

    public String getHead2() {
        return head2;
    }

    public void setHead2(String head2) {
        this.head2 = head2;
    }

    public String getRepeat() {
        return repeat;
    }

    public void setRepeat(String repeat) {
        this.repeat = repeat;
    }

    public String getFoot() {
        return foot;
    }

    public void setFoot(String foot) {
        this.foot = foot;
    }

    public boolean isFree() {
        return free;
    }

    public void setFree(boolean free) {
        this.free = free;
    }
}
