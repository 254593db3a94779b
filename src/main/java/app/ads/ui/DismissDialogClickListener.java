/*
 * Shared, stateless no-op button handler: AlertDialog closes itself after a button press, so
 * nothing more is needed.
 */
package app.ads.ui;

import android.content.DialogInterface;

public final class DismissDialogClickListener implements DialogInterface.OnClickListener {
    public static final DismissDialogClickListener INSTANCE = new DismissDialogClickListener();

    @Override
    public final void onClick(DialogInterface dialogInterface, int i) {
        // The button only closes the dialog
    }
}
