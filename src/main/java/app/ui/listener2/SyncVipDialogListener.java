/*
 * Handles the two buttons of the VIP prompt on the sync history screen. The left button only
 * closes the dialog. The right button opens the VIP info screen, flagged as coming from elsewhere,
 * and logs a confirm event.
 */
package app.ui.listener2;

import android.content.Intent;

import com.lanbenia.obdedex.R;
import com.lanbenia.obdedex.ui.activity.SyncHistoryActivity;
import com.lanbenia.obdedex.ui.activity.VipInfoActivity;

import app.ui.dialog.ConfirmDialog;

public class SyncVipDialogListener implements ConfirmDialog.ConfirmListener {
    public final SyncHistoryActivity activity;

    public SyncVipDialogListener(SyncHistoryActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onLeftClick(ConfirmDialog dialog) {
        dialog.dismiss();
    }

    @Override
    public void onRightClick(ConfirmDialog dialog) {
        // This path does not dismiss the dialog, so it may still be open when the user returns.
        Intent toVipInfo = new Intent(activity.self, VipInfoActivity.class);
        toVipInfo.putExtra("EXTRA_VIP_INFO_FROM_OTHER", true);
        activity.startActivity(toVipInfo);
        activity.overridePendingTransition(R.anim.in_from_right, R.anim.out_to_left);
        activity.analytics.onEvent("um_event_vip_alert_confirm");
    }
}
