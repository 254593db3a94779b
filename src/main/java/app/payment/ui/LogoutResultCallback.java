package app.payment.ui;

import com.draveto.module.smartapp.style.defaultstyle.user.ui.UserCenterPersonalInfoFragment;

import java.util.Objects;

import app.payment.api.LogoutCallback;
import app.payment.api.LogoutResult;

/**
 * Closes the personal info activity after a successful logout. On failure nothing happens and
 * logoutResult is never read, so null is fine.
 */
public final class LogoutResultCallback implements LogoutCallback {
    public final UserCenterPersonalInfoFragment fragment;

    public LogoutResultCallback(UserCenterPersonalInfoFragment userCenterPersonalInfoFragment) {
        this.fragment = userCenterPersonalInfoFragment;
    }

    @Override // app.payment.api.LogoutCallback
    public final void onResult(final boolean success, LogoutResult logoutResult) {
        Objects.requireNonNull(fragment);
        if (!fragment.isAdded()) {
            return;
        }
        if (success) {
            fragment.requireActivity().finish();
        }
    }
}
