/*
 * Gson wrapper for the line_list array of LineInfo entries; the field stays null when the key is
 * absent.
 */
package com.lanbenia.obdedex.data.model;

import com.google.gson.annotations.SerializedName;

import java.util.List;

public class FileLine {

    //线条管理

    @SerializedName("line_list")
    private List<LineInfo> lineInfo;

    public List<LineInfo> getLineList() {
        return lineInfo;
    }

    public void setLineList(List<LineInfo> lineInfo) {
        this.lineInfo = lineInfo;
    }
}
