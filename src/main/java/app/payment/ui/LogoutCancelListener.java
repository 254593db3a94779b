package app.payment.ui;

import android.content.DialogInterface;

/**
 * Cancel of the logout confirmation; the dialog only closes and the user stays signed in.
 */
public final class LogoutCancelListener implements DialogInterface.OnClickListener {
    public static final LogoutCancelListener INSTANCE = new LogoutCancelListener();

    @Override
    public final void onClick(DialogInterface dialogInterface, int which) {
    }
}
