/*
 * Gson-mapped pair of a color string and a preview string; neither is parsed or checked, and
 * either is null when its key is missing.
 */
package com.lanbenia.obdedex.data.model;

import com.google.gson.annotations.SerializedName;

public class LineInfo {

    @SerializedName("color")
    private String color;

    @SerializedName("preview")
    private String preview;

    public String getColor() {
        return color;
    }

    public String getPreview() {
        return preview;
    }

    public void setColor(String color) {
        this.color = color;
    }

    public void setPreview(String preview) {
        this.preview = preview;
    }
}
