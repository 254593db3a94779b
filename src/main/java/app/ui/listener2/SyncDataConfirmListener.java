/*
 * Confirm dialog listener on the sync data screen. The left button closes the dialog and opens
 * SyncHistoryActivity with a right-to-left slide, and the right button only closes the dialog.
 */
package app.ui.listener2;

import android.content.Intent;

import com.lanbenia.obdedex.R;
import com.lanbenia.obdedex.ui.activity.SyncDataActivity;
import com.lanbenia.obdedex.ui.activity.SyncHistoryActivity;
import app.ui.dialog.ConfirmTitleDialog;

public class SyncDataConfirmListener implements ConfirmTitleDialog.ConfirmTitleListener {

    public final SyncDataActivity activity;

    public SyncDataConfirmListener(SyncDataActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onLeftClick(ConfirmTitleDialog dialog) {
        dialog.dismiss();
        Intent intent = new Intent(activity.self, SyncHistoryActivity.class);
        activity.startActivity(intent);
        // overridePendingTransition has to follow startActivity to apply to this screen change.
        activity.overridePendingTransition(R.anim.in_from_right, R.anim.out_to_left);
    }

    @Override
    public void onRightClick(ConfirmTitleDialog dialog) {
        dialog.dismiss();
    }
}
