/*
 * Button handler for the alert RegisterSubmitClickListener shows when the privacy box is
 * unchecked. Submission has already stopped by then, and the AlertDialog closes itself.
 */
package app.payment.ui;

import android.content.DialogInterface;

import com.draveto.module.smartapp.style.defaultstyle.user.ui.UserCenterRegisterFragment;

/**
 * OK handler for the privacy-not-agreed dialog. It only reads UserCenterRegisterFragment.DEFAULT_VALUE.
 */
public final class NotAgreeDialogOkListener implements DialogInterface.OnClickListener {
    public static final NotAgreeDialogOkListener INSTANCE = new NotAgreeDialogOkListener();

    @Override
    public final void onClick(DialogInterface dialog, int which) {
        int state = UserCenterRegisterFragment.DEFAULT_VALUE;
    }
}
