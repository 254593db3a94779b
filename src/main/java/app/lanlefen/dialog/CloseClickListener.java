/*
 * Hides the soft keyboard, then closes the given TextEditDialog on click.
 */
package app.lanlefen.dialog;

import android.view.View;

import com.blankj.utilcode.util.KeyboardUtils;

public final class CloseClickListener implements View.OnClickListener {
    public final TextEditDialog dialog;

    public CloseClickListener(TextEditDialog dialog) {
        this.dialog = dialog;
    }

    @Override // android.view.View.OnClickListener
    public final void onClick(View v) {
        final TextEditDialog dialog = this.dialog;
        // The keyboard is hidden before dismissing so it does not stay up over the screen beneath.
        KeyboardUtils.hideSoftInput(dialog.getView());
        dialog.dismiss();
    }
}
