/*
 * Shared SignSuccessListener instance that declares no methods of its own.
 */
package app.ui.listener2;

import app.ui.dialog.SignSuccessDialog;

public final class EmptyDialogListener implements SignSuccessDialog.SignSuccessListener {

    public static final EmptyDialogListener INSTANCE =
            new EmptyDialogListener();
}
