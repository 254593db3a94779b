/*
 * View click handler that relaunches the PayDialog's permissionLauncher for the dialog's stored
 * position, passing null as the second argument.
 */
package app.ads.ui;

import android.view.View;

public final class RetryClickListener implements View.OnClickListener {
    public final PayDialog dialog;

    public RetryClickListener(PayDialog dialog) {
        this.dialog = dialog;
    }

    @Override
    public final void onClick(View v) {
        PayDialog dialog = this.dialog;

        dialog.permissionLauncher.launch(dialog.position, null);
    }
}
