/*
 * Gson fills one sync history record from snake_case JSON keys: creation time, file description,
 * size, name, id, user folders and workspace. The creation time arrives in seconds under create_ts
 * and is stored that way. getCreateTs turns it into milliseconds, while setCreateSecond takes raw
 * seconds, so the getter and the setter use different units.
 */
package com.lanbenia.obdedex.data.model;

import com.google.gson.annotations.SerializedName;

public class SyncHistory {
    @SerializedName("create_ts")
    private Integer createSecond;
    @SerializedName("file_desc")
    private String fileDesc;
    @SerializedName("file_size")
    private Long fileSize;
    @SerializedName("filename")
    private String filename;
    @SerializedName("id")
    private Long id;
    @SerializedName("user_folders")
    private String userFolders;
    @SerializedName("workspace")
    private String workspace;

    public long getCreateTs() {
        // Multiplying by 1000L makes the product a long, so 90 seconds gives 90000 ms, and values
        // above about 2.1 million seconds do not overflow int.
        return createSecond * 1000L;
    }

    public String getFileDesc() {
        return fileDesc;
    }

    public Long getFileSize() {
        return fileSize;
    }

    public String getFilename() {
        return filename;
    }

    public Long getId() {
        return id;
    }

    public String getUserFolders() {
        return userFolders;
    }

    public String getWorkspace() {
        return workspace;
    }

    public void setCreateSecond(Integer createSecond) {
        this.createSecond = createSecond;
    }

    public void setFileDesc(String fileDesc) {
        this.fileDesc = fileDesc;
    }

    public void setFileSize(Long fileSize) {
        this.fileSize = fileSize;
    }

    public void setFilename(String filename) {
        this.filename = filename;
    }

    public void setId(Long id) {
        this.id = id;
    }

    public void setUserFolders(String userFolders) {
        this.userFolders = userFolders;
    }

    public void setWorkspace(String workspace) {
        this.workspace = workspace;
    }
}
