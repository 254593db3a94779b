/*
 * Commits the typed text of the given TextEditDialog on click, the same action
 * ConfirmClickListener performs.
 */
package app.lanlefen.dialog;

import android.view.View;

public final class SaveClickListener implements View.OnClickListener {
    public final TextEditDialog dialog;

    public SaveClickListener(TextEditDialog dialog) {
        this.dialog = dialog;
    }

    @Override // android.view.View.OnClickListener
    public final void onClick(View v) {
        this.dialog.commitText();
    }
}
