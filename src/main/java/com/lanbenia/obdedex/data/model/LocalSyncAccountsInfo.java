/*
 * Read-only record built only through its constructor, holding an identifier, a title, a local
 * preview File and an update timestamp. It has no Gson annotations and no setters, so its values
 * are fixed once it is built.
 */
package com.lanbenia.obdedex.data.model;

import java.io.File;

public class LocalSyncAccountsInfo {

    private File preview;
    private String title;
    private String UUID;
    private Long updateTs;

    public LocalSyncAccountsInfo(String UUID, String title, File preview,Long updateTs) {
        this.UUID = UUID;
        this.title = title;
        this.preview = preview;
        this.updateTs = updateTs;
    }

    public File getPreview() {
        return preview;
    }

    public String getTitle() {
        return title;
    }

    public String getUUID() {
        return UUID;
    }

    public Long getUpdateTs() {
        return updateTs;
    }
}
