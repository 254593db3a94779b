/*
 * Handles the result of a login verify-code request. The loading dialog closes on every outcome.
 * On success, the code field gets focus, the send button is disabled and a LoginVerifyCodeTimer
 * starts.
 */
package app.payment.ui;

import com.draveto.module.smartapp.style.defaultstyle.user.ui.UserCenterLoginFragment;

import app.ads.ui.LoadingDialog;
import app.payment.api.VerifyCodeListener;
import app.payment.api.VerifyCodeResponse;

public final class LoginCodeCallback implements VerifyCodeListener {
    public final UserCenterLoginFragment fragment;
    public final LoadingDialog loadingDialog;

    @Override
    public final void onVerifyCodeResult(boolean success, VerifyCodeResponse response) {
        UserCenterLoginFragment fragment = this.fragment;
        LoadingDialog loadingDialog = this.loadingDialog;
        loadingDialog.dismiss();
        // On failure, focus and the send button are left as they were.
        if (success) {
            fragment.smsCodeInput.requestFocus();
            fragment.sendSmsButton.setEnabled(false);
            // 90000 ms total in 1000 ms steps, that is 90 one-second ticks.
            LoginVerifyCodeTimer timer = new LoginVerifyCodeTimer(fragment, 90000L, 1000L);
            timer.start();
        }

    }

    public LoginCodeCallback(UserCenterLoginFragment fragment, LoadingDialog loadingDialog) {
        this.fragment = fragment;
        this.loadingDialog = loadingDialog;
    }
}
