/*
 * Closes the given AspectRatioDialog on click, through its dismiss override that allows state
 * loss.
 */
package app.lanlefen.dialog;

import android.view.View;

public final class CancelDialogClickListener implements View.OnClickListener {
    public final AspectRatioDialog dialog;

    public CancelDialogClickListener(AspectRatioDialog dialog) {
        this.dialog = dialog;
    }

    @Override // android.view.View.OnClickListener
    public final void onClick(View v) {
        this.dialog.dismiss();
    }
}
