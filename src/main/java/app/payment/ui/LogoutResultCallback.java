package app.payment.ui;

import com.draveto.module.smartapp.style.defaultstyle.user.ui.UserCenterPersonalInfoFragment;

import java.util.Objects;

import app.ads.ui.LoadingDialog;
import app.payment.api.LogoutCallback;
import app.payment.api.LogoutResult;

/**
 * Closes the loading dialog, and the personal info activity after a successful logout.
 * logoutResult is never read, so null is fine.
 */
public final class LogoutResultCallback implements LogoutCallback {
    public final UserCenterPersonalInfoFragment fragment;
    public final LoadingDialog loadingDialog;

    public LogoutResultCallback(UserCenterPersonalInfoFragment userCenterPersonalInfoFragment, LoadingDialog loadingDialog) {
        this.fragment = userCenterPersonalInfoFragment;
        this.loadingDialog = loadingDialog;
    }

    @Override // app.payment.api.LogoutCallback
    public final void onResult(final boolean success, LogoutResult logoutResult) {
        Objects.requireNonNull(fragment);
        loadingDialog.dismiss();
        if (!fragment.isAdded()) {
            return;
        }
        if (success) {
            fragment.requireActivity().finish();
        }
    }
}
