/*
 * Response for a single sync history record. Besides the fields also found in SyncHistory, it
 * carries is_exists, which can be read as a raw Integer or as a boolean through isExists. Unlike
 * SyncHistory, getCreateTs here returns the create_ts value unchanged, in seconds.
 */
package com.lanbenia.obdedex.data.model;

import com.google.gson.annotations.SerializedName;

public class SyncHistoryResult extends AbstractBaseData {
    /**
     * Kept in the unit the JSON sends. SyncHistory multiplies the same key by 1000 in its getter,
     * so code mixing the two types must convert.
     */
    @SerializedName("create_ts")
    private Integer createTs;
    @SerializedName("file_desc")
    private String fileDesc;
    @SerializedName("file_size")
    private Long fileSize;
    @SerializedName("filename")
    private String filename;
    @SerializedName("id")
    private Long id;
    @SerializedName("is_exists")
    private Integer isExists;
    @SerializedName("user_folders")
    private String userFolders;
    @SerializedName("workspace")
    private String workspace;

    public Integer getCreateTs() {
        return createTs;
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

    public Integer getIsExists() {
        return isExists;
    }

    public String getUserFolders() {
        return userFolders;
    }

    public String getWorkspace() {
        return workspace;
    }

    /**
     * Only the value 1 counts as existing; 0, 2 or any other number gives false. The comparison
     * unboxes the Integer field.
     */
    public boolean isExists() {
        return isExists == 1;
    }

    public void setCreateTs(Integer createTs) {
        this.createTs = createTs;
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

    public void setIsExists(Integer isExists) {
        this.isExists = isExists;
    }

    public void setUserFolders(String userFolders) {
        this.userFolders = userFolders;
    }

    public void setWorkspace(String workspace) {
        this.workspace = workspace;
    }
}
