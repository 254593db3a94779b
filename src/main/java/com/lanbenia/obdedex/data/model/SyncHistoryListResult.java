/*
 * Response body for a sync history listing. It adds to AbstractBaseData the total and used sizes
 * and the record list that Gson fills from record_list. The list field is named syncHistory but is
 * exposed through getRecordList and setRecordList.
 */
package com.lanbenia.obdedex.data.model;

import com.google.gson.annotations.SerializedName;

import java.util.List;

public class SyncHistoryListResult extends AbstractBaseData {
    @SerializedName("total_size")
    private Long totalSize;
    @SerializedName("used_size")
    private Long usedSize;
    @SerializedName("record_list")
    private List<SyncHistory> syncHistory;

    public List<SyncHistory> getRecordList() {
        return syncHistory;
    }

    public Long getTotalSize() {
        return totalSize;
    }

    public Long getUsedSize() {
        return usedSize;
    }

    public void setRecordList(List<SyncHistory> syncHistory) {
        this.syncHistory = syncHistory;
    }

    public void setTotalSize(Long totalSize) {
        this.totalSize = totalSize;
    }

    public void setUsedSize(Long usedSize) {
        this.usedSize = usedSize;
    }
}
