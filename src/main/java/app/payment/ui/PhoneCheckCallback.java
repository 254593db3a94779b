package app.payment.ui;

import android.os.Bundle;

import androidx.navigation.Navigation;

import app.ads.ui.LoadingDialog;
import app.payment.api.PreCheckListener;
import app.payment.api.PreCheckResponse;

import com.draveto.module.smartapp.style.defaultstyle.user.ui.UserCenterLoginRegisterFragment;
import com.lanbenia.obdedex.R;

/**
 * Opens login for a number with an account, registration otherwise, with the number and whether
 * the SMS code may be skipped (is_check_pass). A failed check leaves the screen as it is.
 */
public final class PhoneCheckCallback implements PreCheckListener {
    public final UserCenterLoginRegisterFragment fragment;
    public final LoadingDialog loadingDialog;
    public final String phoneNumber;

    public PhoneCheckCallback(UserCenterLoginRegisterFragment fragment, LoadingDialog loadingDialog, String phoneNumber) {
        this.fragment = fragment;
        this.loadingDialog = loadingDialog;
        this.phoneNumber = phoneNumber;
    }

    @Override
    public final void onPreCheckResult(boolean success, PreCheckResponse result) {
        loadingDialog.dismiss();
        if (!fragment.isAdded()) {
            return;
        }
        if (success) {
            Bundle arguments = new Bundle();
            arguments.putString("phone_number", phoneNumber);
            arguments.putBoolean("is_check_pass", result.checkPass);
            Navigation.findNavController(fragment.requireActivity(), R.id.nav_host_fragment).navigate(
                    result.registered ? R.id.userCenterLoginFragment : R.id.userCenterRegisterFragment, arguments);
        }
    }
}
