/*
 * Holds a title, a UUID string and an update timestamp. updateTs is a boxed Long, so it stays null
 * until it is set instead of defaulting to zero.
 */
package com.lanbenia.obdedex.data.model;

public class SyncAccountsTable {
    private String UUID;
    private String title;
    private Long updateTs;
    public String getTitle() {
        return title;
    }

    public String getUUID() {
        return UUID;
    }

    public Long getUpdateTs() {
        return updateTs;
    }

    public void setTitle(String title) {
        this.title = title;
    }

    public void setUUID(String UUID) {
        this.UUID = UUID;
    }

    public void setUpdateTs(Long updateTs) {
        this.updateTs = updateTs;
    }
}
