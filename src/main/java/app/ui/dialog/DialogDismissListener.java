/*
 * Click listener that closes the EditTextDialogFragment it holds. It hides the soft keyboard from
 * the fragment's root view before it calls dismiss.
 */
package app.ui.dialog;

import android.view.View;

import app.backup.MediaUtils2;

public final class DialogDismissListener implements View.OnClickListener {
    public final EditTextDialogFragment dialog;

    @Override
    public final void onClick(View v) {
        EditTextDialogFragment editTextDialogFragment = dialog;
        View rootView = editTextDialogFragment.getView();
        // The root view is fetched and used before dismiss is called, while the fragment is still
        // showing.
        MediaUtils2.hideKeyboard(rootView);
        editTextDialogFragment.dismiss();
    }

    public DialogDismissListener(
            EditTextDialogFragment dialog
    ) {
        this.dialog = dialog;
    }
}
