/*
 * Opens the backup preview screen for one record once the VIP check passes. The record is
 * serialized to JSON with Gson under EXTRA_SYNC_HISTORY_DATA, and the new screen slides in from
 * the right.
 */
package app.ui.listener2;

import android.content.Intent;
import android.view.View;

import app.backup.CommonUtils;
import app.ui.click.ClickListener;

import com.lanbenia.obdedex.R;
import com.lanbenia.obdedex.data.model.SyncHistory;
import com.lanbenia.obdedex.ui.activity.SyncDataPreviewActivity;
import com.lanbenia.obdedex.ui.activity.SyncHistoryActivity;

public class SyncHistoryPreviewListener extends ClickListener {
    public final SyncHistoryAdapter adapter;
    public final SyncHistory syncHistory;

    public SyncHistoryPreviewListener(SyncHistoryAdapter adapter, SyncHistory syncHistory) {
        this.adapter = adapter;
        this.syncHistory = syncHistory;
    }

    @Override
    public void onViewClick(View view) {
        if (SyncHistoryActivity.showVipDialogIfExpired(adapter.activity)) {
            return;
        }
        Intent intent = new Intent(adapter.activity.self, SyncDataPreviewActivity.class);
        intent.putExtra("EXTRA_SYNC_HISTORY_DATA", CommonUtils.getGson().toJson(syncHistory));
        SyncHistoryActivity activity = adapter.activity;
        activity.startActivity(intent);
        // Must come right after startActivity to apply to that transition.
        activity.overridePendingTransition(R.anim.in_from_right, R.anim.out_to_left);
    }
}
