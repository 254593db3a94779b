package app.lanlefen.dialog;

import android.view.View;

import c.d.a.c.j_2;

public final class CloseClickListener implements View.OnClickListener {
    public final TextEditDialog dialog;

    public CloseClickListener(TextEditDialog dialog) {
        this.dialog = dialog;
    }

    @Override // android.view.View.OnClickListener
    public final void onClick(View v) {
        // Closes without calling commitText, so the edited text is never delivered.
        final TextEditDialog dialog = this.dialog;
        j_2.a(dialog.getView());
        dialog.dismiss();
    }
}
