/*
 * Shared, stateless no-op button handler: AlertDialog dismisses itself after the press, so this
 * adds no behavior.
 */
package app.ads.ui;

import android.content.DialogInterface;

public final class DismissDialogClickListener2 implements DialogInterface.OnClickListener {
    public static final DismissDialogClickListener2 INSTANCE = new DismissDialogClickListener2();

    @Override
    public final void onClick(DialogInterface dialogInterface, int i) {
        // The button only closes the dialog
    }
}
