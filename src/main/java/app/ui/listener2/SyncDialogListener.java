/*
 * Button handlers for the VIP prompt on the sync screen. The left button only closes the dialog.
 * The right button opens VipInfoActivity with a flag marking it as opened from elsewhere, slides
 * it in from the right, and tracks the confirm event.
 */
package app.ui.listener2;

import android.content.Intent;

import com.lanbenia.obdedex.R;
import com.lanbenia.obdedex.ui.activity.SyncDataActivity;
import com.lanbenia.obdedex.ui.activity.VipInfoActivity;

import app.ui.dialog.ConfirmDialog;

public class SyncDialogListener implements ConfirmDialog.ConfirmListener {

    public final SyncDataActivity activity;

    public SyncDialogListener(SyncDataActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onLeftClick(ConfirmDialog dialog) {
        dialog.dismiss();
    }

    @Override
    public void onRightClick(ConfirmDialog dialog) {
        // The dialog is not dismissed on this path; the new activity opens over it.
        Intent intent = new Intent(activity.self, VipInfoActivity.class);
        intent.putExtra("EXTRA_VIP_INFO_FROM_OTHER", true);
        activity.startActivity(intent);
        activity.overridePendingTransition(R.anim.in_from_right, R.anim.out_to_left);
        activity.statistics.trackEvent("um_event_vip_alert_confirm");
    }
}
