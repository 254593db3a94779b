/*
 * Handles the answer to a reset-screen SMS code request. The loading dialog is closed whatever the
 * outcome. Only a success moves focus and locks the send button.
 */
package app.payment.ui;

import app.ads.ui.LoadingDialog;
import app.payment.api.VerifyCodeListener;
import app.payment.api.VerifyCodeResponse;

import com.draveto.module.smartapp.style.defaultstyle.user.ui.UserCenterResetPasswordFragment;

/**
 * After an SMS code is sent, focuses the code field and disables the send button for 90 seconds.
 */
public final class ResetPasswordCodeCallback implements VerifyCodeListener {
    public final UserCenterResetPasswordFragment fragment;
    public final LoadingDialog loadingDialog;

    public ResetPasswordCodeCallback(UserCenterResetPasswordFragment fragment, LoadingDialog loadingDialog) {
        this.fragment = fragment;
        this.loadingDialog = loadingDialog;
    }

    @Override
    public final void onVerifyCodeResult(boolean success, VerifyCodeResponse response) {
        // Dismissed before the success check, so a failed send also clears the dialog and leaves
        // the button enabled for a retry.
        loadingDialog.dismiss();
        if (success) {
            fragment.smsCodeInput.requestFocus();
            fragment.sendSmsButton.setEnabled(false);
            // 90000 ms total with 1000 ms ticks gives 90 one-second ticks to the timer, which is
            // tied to this fragment.
            new ResetPasswordVerifyCodeTimer(fragment, 90000L, 1000L).start();
        }
    }
}
