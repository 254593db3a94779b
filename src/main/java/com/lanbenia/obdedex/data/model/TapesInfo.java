/*
 * Gson maps one tape entry from JSON: a free flag, a preview string and the list of file strings
 * under files. getFiles returns the stored list itself, so a caller's changes to it show in this
 * object.
 */
package com.lanbenia.obdedex.data.model;

import com.google.gson.annotations.SerializedName;

import java.util.List;

public class TapesInfo {
    @SerializedName("free")
    private boolean free;
    @SerializedName("preview")
    private String preview;
    @SerializedName("files")
    private List<String> files;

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
