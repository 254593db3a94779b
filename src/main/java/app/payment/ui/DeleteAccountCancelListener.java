package app.payment.ui;

import android.content.DialogInterface;

/**
 * Cancel of the delete-account confirmation; the dialog only closes and the account stays.
 */
public final class DeleteAccountCancelListener implements DialogInterface.OnClickListener {
    public static final DeleteAccountCancelListener INSTANCE = new DeleteAccountCancelListener();

    @Override
    public final void onClick(DialogInterface dialogInterface, int which) {
    }
}
