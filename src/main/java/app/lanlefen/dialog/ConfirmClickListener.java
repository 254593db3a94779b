/*
 * Commits the typed text of the given TextEditDialog on click, which notifies its listener and
 * closes it.
 */
package app.lanlefen.dialog;

import android.view.View;

public final class ConfirmClickListener implements View.OnClickListener {
    public final TextEditDialog dialog;

    public ConfirmClickListener(TextEditDialog dialog) {
        this.dialog = dialog;
    }

    @Override // android.view.View.OnClickListener
    public final void onClick(View v) {
        this.dialog.commitText();
    }
}
