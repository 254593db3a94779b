/*
 * Handles the result of a registration verify-code request, with the same steps as
 * LoginCodeCallback. The loading dialog closes on every outcome. On success, the code field gets
 * focus, the send button is disabled and a RegisterVerifyCodeTimer starts.
 */
package app.payment.ui;

import app.ads.ui.LoadingDialog;
import app.payment.api.VerifyCodeListener;
import app.payment.api.VerifyCodeResponse;

import com.draveto.module.smartapp.style.defaultstyle.user.ui.UserCenterRegisterFragment;

public final class RegisterCodeCallback implements VerifyCodeListener {
    public final UserCenterRegisterFragment fragment;
    public final LoadingDialog loadingDialog;

    @Override
    public final void onVerifyCodeResult(boolean success, VerifyCodeResponse result) {
        UserCenterRegisterFragment fragment = this.fragment;
        LoadingDialog loadingDialog = this.loadingDialog;
        loadingDialog.dismiss();
        // On failure, focus and the send button are left as they were.
        if (success) {
            fragment.smsCodeInput.requestFocus();
            fragment.sendSmsButton.setEnabled(false);
            // 90000 ms total in 1000 ms steps, that is 90 one-second ticks.
            RegisterVerifyCodeTimer timer = new RegisterVerifyCodeTimer(fragment, 90000L, 1000L);
            timer.start();
        }

    }

    public RegisterCodeCallback(UserCenterRegisterFragment fragment, LoadingDialog loadingDialog) {
        this.fragment = fragment;
        this.loadingDialog = loadingDialog;
    }
}
