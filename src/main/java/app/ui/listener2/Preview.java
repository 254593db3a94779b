/*
 * Confirm dialog listener for a sync history entry. The left button opens the sync preview screen
 * with the entry serialized to JSON, and the right button only closes the dialog. The activity is
 * reached through the SyncBackupCallback this listener was built with.
 */
package app.ui.listener2;

import android.content.Intent;

import com.lanbenia.obdedex.R;
import com.lanbenia.obdedex.data.model.SyncHistoryResult;
import com.lanbenia.obdedex.ui.activity.SyncDataActivity;
import com.lanbenia.obdedex.ui.activity.SyncDataPreviewActivity;
import app.backup.CommonUtils;
import app.ui.dialog.ConfirmTitleDialog;

public class Preview implements ConfirmTitleDialog.ConfirmTitleListener {

    public final SyncHistoryResult result;
    public final SyncBackupCallback callback;

    public Preview(SyncBackupCallback callback, SyncHistoryResult result) {
        this.callback = callback;
        this.result = result;
    }

    @Override
    public void onLeftClick(ConfirmTitleDialog dialog) {
        dialog.dismiss();
        Intent intent = new Intent(callback.activity.self, SyncDataPreviewActivity.class);
        // Gson turns the whole SyncHistoryResult into a single JSON string extra.
        intent.putExtra("EXTRA_SYNC_HISTORY_DATA", CommonUtils.getGson().toJson(result));
        SyncDataActivity activity = callback.activity;
        activity.startActivity(intent);
        activity.overridePendingTransition(R.anim.in_from_right, R.anim.out_to_left);
    }

    @Override
    public void onRightClick(ConfirmTitleDialog dialog) {
        dialog.dismiss();
    }
}
