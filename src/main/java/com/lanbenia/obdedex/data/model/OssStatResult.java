package com.lanbenia.obdedex.data.model;

import com.google.gson.annotations.SerializedName;

/**
 * Cloud space of the user's workspace, in bytes. Sizes are null when the server omits them, so
 * check before unboxing.
 */
public class OssStatResult extends AbstractBaseData {
    @SerializedName("total_size")
    private Long totalSize;
    @SerializedName("used_size")
    private Long usedSize;

    public Long getTotalSize() {
        return totalSize;
    }

    public Long getUsedSize() {
        return usedSize;
    }
}
