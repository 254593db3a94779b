/*
 * Click listener that forwards every click to confirm() on the EditTextDialogFragment it was built
 * with.
 */
package app.ui.dialog;

import android.view.View;

public final class DialogConfirmListener implements View.OnClickListener {
    public final EditTextDialogFragment dialog;

    @Override
    public final void onClick(View v) {
        dialog.confirm();
    }

    public DialogConfirmListener(
            EditTextDialogFragment dialog
    ) {
        this.dialog = dialog;
    }
}
