/*
 * Gson maps the color, dotted and preview JSON keys onto a straight-line style: a color string, a
 * dotted-or-solid flag and a preview string. The setters and getters only store and read those
 * values.
 */
package com.lanbenia.obdedex.data.model;

import com.google.gson.annotations.SerializedName;

public class StraightLineInfo {
    @SerializedName("color")
    private String color;
    @SerializedName("dotted")
    private boolean dotted;
    @SerializedName("preview")
    private String preview;

    public String getColor() {
        return color;
    }

    public String getPreview() {
        return preview;
    }

    public boolean isDotted() {
        return dotted;
    }

    public void setColor(String color) {
        this.color = color;
    }

    public void setDotted(boolean dotted) {
        this.dotted = dotted;
    }

    public void setPreview(String preview) {
        this.preview = preview;
    }
}
