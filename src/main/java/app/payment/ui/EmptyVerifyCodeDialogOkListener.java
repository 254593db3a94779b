/*
 * Button handler for the alert RegisterSubmitClickListener shows when the SMS code is missing. The
 * AlertDialog closes itself after a button press.
 */
package app.payment.ui;

import android.content.DialogInterface;

import com.draveto.module.smartapp.style.defaultstyle.user.ui.UserCenterRegisterFragment;

/**
 * OK handler for the empty-verify-code dialog. It only reads UserCenterRegisterFragment.DEFAULT_VALUE.
 */
public final class EmptyVerifyCodeDialogOkListener implements DialogInterface.OnClickListener {
    /**
     * One shared stateless instance serves every such dialog.
     */
    public static final EmptyVerifyCodeDialogOkListener INSTANCE = new EmptyVerifyCodeDialogOkListener();

    @Override
    public final void onClick(DialogInterface dialog, int which) {
        int state = UserCenterRegisterFragment.DEFAULT_VALUE;
    }
}
