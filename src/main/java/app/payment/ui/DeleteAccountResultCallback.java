/*
 * Ends the user centre only when the reply reports success and the fragment is still attached. The
 * loading dialog closes first, on every reply, so a failed deletion or a detached fragment never
 * leaves it showing.
 */
package app.payment.ui;

import com.draveto.module.smartapp.style.defaultstyle.user.ui.UserCenterPersonalInfoFragment;

import app.ads.ui.LoadingDialog;
import app.payment.api.LogoutCallback;
import app.payment.api.LogoutResult;

/**
 * Closes the loading dialog; a deleted account (already signed out by DeleteAccountRequest) also
 * closes the user centre.
 */
public final class DeleteAccountResultCallback implements LogoutCallback {
    public final UserCenterPersonalInfoFragment fragment;
    public final LoadingDialog loadingDialog;

    public DeleteAccountResultCallback(UserCenterPersonalInfoFragment fragment, LoadingDialog loadingDialog) {
        this.fragment = fragment;
        this.loadingDialog = loadingDialog;
    }

    @Override
    public final void onResult(boolean success, LogoutResult result) {
        loadingDialog.dismiss();
        // A detached fragment has no activity, and requireActivity would throw; the reply is then
        // dropped.
        if (!fragment.isAdded()) {
            return;
        }
        if (success) {
            fragment.requireActivity().finish();
        }
    }
}
