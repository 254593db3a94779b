/*
 * Button handler for the alert RegisterSubmitClickListener shows when the password is empty. The
 * AlertDialog closes itself after a button press.
 */
package app.payment.ui;

import android.content.DialogInterface;

import com.draveto.module.smartapp.style.defaultstyle.user.ui.UserCenterRegisterFragment;

/**
 * OK handler for the empty-password dialog. It only reads UserCenterRegisterFragment.DEFAULT_VALUE.
 */
public final class EmptyPasswordDialogOkListener implements DialogInterface.OnClickListener {
    /**
     * One shared stateless instance serves every such dialog.
     */
    public static final EmptyPasswordDialogOkListener INSTANCE = new EmptyPasswordDialogOkListener();

    @Override
    public final void onClick(DialogInterface dialog, int which) {
        int state = UserCenterRegisterFragment.DEFAULT_VALUE;
    }
}
