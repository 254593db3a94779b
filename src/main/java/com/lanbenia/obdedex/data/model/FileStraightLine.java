/*
 * Gson wrapper for a line_list array of StraightLineInfo entries: the same key as FileLine, but a
 * different element type.
 */
package com.lanbenia.obdedex.data.model;

import com.google.gson.annotations.SerializedName;

import java.util.List;

public class FileStraightLine {

    //直线管理

    @SerializedName("line_list")
    private List<StraightLineInfo> lineInfo;

    public List<StraightLineInfo> getLineList() {
        return lineInfo;
    }

    public void setLineList(List<StraightLineInfo> lineInfo) {
        this.lineInfo = lineInfo;
    }
}
