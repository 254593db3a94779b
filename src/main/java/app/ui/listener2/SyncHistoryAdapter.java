/*
 * Binds each backup history record to a row showing its size and creation time. The preview,
 * delete and recovery buttons each get a listener holding this adapter and the record.
 */
package app.ui.listener2;

import android.content.Context;
import android.widget.TextView;

import app.backup.MediaUtils2;
import app.backup.adapter.BaseAdapter2;
import app.ui.adapter.ViewHolder;
import app.obdedex.core.AppUtils;

import com.lanbenia.obdedex.R;
import com.lanbenia.obdedex.data.model.SyncHistory;
import com.lanbenia.obdedex.ui.activity.SyncHistoryActivity;

import java.util.List;

public class SyncHistoryAdapter extends BaseAdapter2 {
    public final SyncHistoryActivity activity;

    public SyncHistoryAdapter(SyncHistoryActivity activity, Context context, int layoutId, List list) {
        super(context, layoutId, list);
        this.activity = activity;
    }

    @Override
    public void convert(ViewHolder viewHolder, Object item, int position) {
        // Size is bytes divided by 1024 twice, e.g. 3145728 bytes gives 3.0 before formatNumber
        // and the M suffix. Time is printed on two lines, time above date.
        SyncHistory syncHistory = (SyncHistory) item;
        ((TextView) viewHolder.getView(R.id.size)).setText(String.format("%sM", MediaUtils2.formatNumber(syncHistory.getFileSize().longValue() / 1024.0 / 1024.0)));
        ((TextView) viewHolder.getView(R.id.time)).setText(AppUtils.formatTime(syncHistory.getCreateTs(), "HH:mm:ss\nyyyy-MM-dd"));
        // New listeners are made on every bind, so a recycled row always acts on its current
        // record.
        viewHolder.getView(R.id.preview).setOnClickListener(new SyncHistoryPreviewListener(this, syncHistory));
        viewHolder.getView(R.id.delete).setOnClickListener(new SyncHistoryDeleteListener(this, syncHistory));
        viewHolder.getView(R.id.recovery).setOnClickListener(new SyncHistoryRecoveryListener(this, syncHistory));
    }
}
