package app.payment.ui;

import android.content.DialogInterface;

/**
 * OK of the dialog asking to accept the agreements first; the dialog only closes.
 */
public final class AgreementDialogListener implements DialogInterface.OnClickListener {
    public static final AgreementDialogListener INSTANCE = new AgreementDialogListener();

    @Override
    public final void onClick(DialogInterface dialogInterface, int which) {
    }
}
