/*
 * Opens a text-entry dialog on click. The entered text goes to a DemoTextInputListener bound to
 * the same DemoActivity.
 */
package app.ui.listener2;

import android.view.View;

import app.ui.dialog.EditTextDialogFragment;

import com.lanbenia.obdedex.ui.activity.DemoActivity;

import java.util.Objects;

public final class DemoAddTextListener implements View.OnClickListener {
    public final DemoActivity activity;

    public DemoAddTextListener(DemoActivity activity) {
        this.activity = activity;
    }

    @Override
    public final void onClick(View view) {
        DemoActivity activity = this.activity;
        Objects.requireNonNull(activity);

        EditTextDialogFragment editTextDialogFragment = new EditTextDialogFragment();
        // The listener is assigned before show, so it is in place before the fragment can report
        // input.
        editTextDialogFragment.listener = new DemoTextInputListener(activity);
        editTextDialogFragment.show(activity.getSupportFragmentManager(), "addTextDialog");
    }
}
