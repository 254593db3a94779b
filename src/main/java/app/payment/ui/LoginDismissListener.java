/*
 * Stateless button handler shared through INSTANCE for a login-screen dialog. Closing is left to
 * AlertDialog, which dismisses itself after any button press.
 */
package app.payment.ui;

import android.content.DialogInterface;

import com.draveto.module.smartapp.style.defaultstyle.user.ui.UserCenterLoginFragment;

/**
 * OK handler for a login-screen dialog. It only reads UserCenterLoginFragment.DEFAULT_VALUE.
 */
public final class LoginDismissListener implements DialogInterface.OnClickListener {
    public static final LoginDismissListener INSTANCE = new LoginDismissListener();

    @Override
    public final void onClick(DialogInterface dialog, int which) {
        int state = UserCenterLoginFragment.DEFAULT_VALUE;
    }
}
