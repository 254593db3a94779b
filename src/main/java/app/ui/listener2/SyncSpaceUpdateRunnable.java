/*
 * Refreshes the SyncHistoryActivity list and its storage line from a SyncHistoryListResult. With
 * no history the line is hidden; otherwise it shows used and total cloud space in megabytes. The
 * list adapter is notified in both cases.
 */
package app.ui.listener2;

import android.view.View;

import com.lanbenia.obdedex.data.model.SyncHistoryListResult;
import com.lanbenia.obdedex.ui.activity.SyncHistoryActivity;
import app.backup.MediaUtils2;

public final class SyncSpaceUpdateRunnable implements Runnable {
    public final SyncHistoryActivity holder;
    public final SyncHistoryListResult result;

    public SyncSpaceUpdateRunnable(SyncHistoryActivity callback, SyncHistoryListResult syncHistoryListResult) {
        this.holder = callback;
        this.result = syncHistoryListResult;
    }

    public final void run() {
        SyncHistoryActivity holder = this.holder;
        SyncHistoryListResult result = this.result;

        if (holder.histories.size() == 0) {
            holder.descText.setVisibility(View.GONE);
        } else {
            holder.descText.setVisibility(View.VISIBLE);
            // Sizes are divided by 1024 twice as doubles, so a used size of 5242880 reaches
            // formatNumber as 5.0.
            holder.descText.setText(String.format("云备份空间已使用：%s/%sM"
                    , MediaUtils2.formatNumber(result.getUsedSize() / 1024. / 1024.)
                    , MediaUtils2.formatNumber(result.getTotalSize() / 1024. / 1024.)));
        }

        holder.recyclerView.getAdapter().notifyDataSetChanged();
    }
}
