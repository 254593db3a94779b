/*
 * Starts the dialog's permission launcher with the dialog's position as input; this listener does
 * not close the dialog itself.
 */
package app.ads.ui;

import android.view.View;

public final class ConfirmClickListener implements View.OnClickListener {
    public final PayOrRewardDialog dialog;

    public ConfirmClickListener(PayOrRewardDialog payOrRewardDialog) {
        this.dialog = payOrRewardDialog;
    }

    @Override
    public final void onClick(View view) {
        PayOrRewardDialog payOrRewardDialog = this.dialog;
        payOrRewardDialog.permissionLauncher.launch(payOrRewardDialog.position, null);
    }
}
