/*
 * Runnable that sets the top margin of ConfirmDialog's content text from its line count: 16.75dp
 * when the text wraps to more than one line, and zero otherwise.
 */
package app.ui.dialog;

import android.widget.TextView;

import androidx.constraintlayout.widget.ConstraintLayout;

import app.backup.MediaUtils2;

public final class TopMarginUpdater implements Runnable {
    public final ConfirmDialog state;

    @Override
    public final void run() {
        ConfirmDialog confirmDialog = state;
        TextView textView = confirmDialog.contentView;
        // getLineCount returns 0 until the TextView has been laid out, which this code treats the
        // same as a single line, so the runnable should run after layout.
        int lineCount = textView.getLineCount();
        // The cast requires contentView to sit directly inside a ConstraintLayout; any other
        // parent throws ClassCastException.
        ConstraintLayout.LayoutParams params = (ConstraintLayout.LayoutParams) textView.getLayoutParams();
        if (lineCount > 1) {
            params.topMargin = MediaUtils2.dipToPx(confirmDialog.context, 16.75F);
        } else {
            params.topMargin = MediaUtils2.dipToPx(confirmDialog.context, 0.0F);
        }
        // The params are set back on the view so that the margin change triggers a new layout.
        confirmDialog.contentView.setLayoutParams(params);
    }

    public TopMarginUpdater(
            ConfirmDialog confirmDialog
    ) {
        this.state = confirmDialog;
    }
}
