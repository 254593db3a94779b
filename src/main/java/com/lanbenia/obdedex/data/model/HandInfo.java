/*
 * Gson-mapped record with a free flag, a list of file strings and a preview string. The flag is a
 * primitive, so it reads false when the JSON omits free, while files and preview stay null.
 */
package com.lanbenia.obdedex.data.model;

import com.google.gson.annotations.SerializedName;

import java.util.List;

public class HandInfo {

    @SerializedName("free")
    private boolean free;

    @SerializedName("files")
    private List<String> files;

    @SerializedName("preview")
    private String preview;

    public List<String> getFiles() {
        return files;
    }

    public String getPreview() {
        return preview;
    }

    public boolean isFree() {
        return free;
    }

    public void setFiles(List<String> files) {
        this.files = files;
    }

    public void setFree(boolean free) {
        this.free = free;
    }

    public void setPreview(String preview) {
        this.preview = preview;
    }
}
