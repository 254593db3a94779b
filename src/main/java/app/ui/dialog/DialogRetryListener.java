/*
 * Click listener with the same effect as DialogConfirmListener: each click calls confirm() on the
 * held EditTextDialogFragment.
 */
package app.ui.dialog;

import android.view.View;

public final class DialogRetryListener implements View.OnClickListener {
    public final EditTextDialogFragment dialog;

    @Override
    public final void onClick(View v) {
        dialog.confirm();
    }

    public DialogRetryListener(
            EditTextDialogFragment dialog
    ) {
        this.dialog = dialog;
    }
}
