/*
 * Tapping the input area makes the dialog's text field focusable, focuses it and opens the soft
 * keyboard.
 */
package app.lanlefen.dialog;

import android.view.View;

import com.blankj.utilcode.util.KeyboardUtils;

public final class FocusOnClickListener implements View.OnClickListener {
    public final TextEditDialog dialog;

    public FocusOnClickListener(TextEditDialog dialog) {
        this.dialog = dialog;
    }

    @Override // android.view.View.OnClickListener
    public final void onClick(View v) {
        final TextEditDialog dialog = this.dialog;
        // Both focusable flags are set before requestFocus, which ignores views that cannot take
        // focus.
        dialog.inputEditText.setFocusable(true);
        dialog.inputEditText.setFocusableInTouchMode(true);
        dialog.inputEditText.requestFocus();
        KeyboardUtils.showSoftInput();
    }
}
