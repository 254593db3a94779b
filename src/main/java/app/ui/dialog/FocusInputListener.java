/*
 * On click, makes the fragment's editText focusable, including in touch mode. It then gives the
 * field focus and asks KeyboardUtils to show the soft keyboard.
 */
package app.ui.dialog;

import android.view.View;

import com.blankj.utilcode.util.KeyboardUtils;

public final class FocusInputListener implements View.OnClickListener {
    public final EditTextDialogFragment dialog;

    @Override
    public final void onClick(View v) {
        EditTextDialogFragment editTextDialogFragment = dialog;
        // Both focusable flags are set before requestFocus, because a view that is not focusable
        // in touch mode refuses focus requests made while the device is in touch mode.
        editTextDialogFragment.editText.setFocusable(true);
        editTextDialogFragment.editText.setFocusableInTouchMode(true);
        editTextDialogFragment.editText.requestFocus();
        KeyboardUtils.showSoftInput();
    }

    public FocusInputListener(
            EditTextDialogFragment dialog
    ) {
        this.dialog = dialog;
    }
}
