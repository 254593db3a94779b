package app.payment.ui;

import android.content.DialogInterface;

/**
 * OK of a WeChat pay error dialog; the dialog only closes.
 */
public final class ErrorDialogOkListener implements DialogInterface.OnClickListener {
    public static final ErrorDialogOkListener INSTANCE = new ErrorDialogOkListener();

    @Override
    public final void onClick(DialogInterface dialogInterface, int which) {
    }
}
