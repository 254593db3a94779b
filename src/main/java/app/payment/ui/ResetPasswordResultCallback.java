package app.payment.ui;

import androidx.navigation.Navigation;

import app.ads.ui.LoadingDialog;
import app.payment.api.RegisterListener;
import app.payment.api.RegisterResponse;

import com.draveto.module.smartapp.style.defaultstyle.user.ui.UserCenterResetPasswordFragment;
import com.lanbenia.obdedex.R;

/**
 * A password that was reset takes the user back to the login screen to sign in with it; a failed
 * reset leaves the form as it is.
 */
public final class ResetPasswordResultCallback implements RegisterListener {
    public final UserCenterResetPasswordFragment fragment;
    public final LoadingDialog loadingDialog;

    public ResetPasswordResultCallback(UserCenterResetPasswordFragment fragment, LoadingDialog loadingDialog) {
        this.fragment = fragment;
        this.loadingDialog = loadingDialog;
    }

    @Override
    public final void onRegisterResult(boolean success, RegisterResponse result) {
        loadingDialog.dismiss();
        if (success && result.isSuccess()) {
            Navigation.findNavController(fragment.requireActivity(), R.id.nav_host_fragment).popBackStack();
        }
    }
}
