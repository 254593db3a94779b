/*
 * Carries the number the login screen already holds over to the reset screen, so it need not be
 * typed again. The nav controller is looked up through the activity's nav_host_fragment container.
 */
package app.payment.ui;

import android.os.Bundle;
import android.view.View;

import androidx.navigation.Navigation;

import com.draveto.module.smartapp.style.defaultstyle.user.ui.UserCenterLoginFragment;
import com.lanbenia.obdedex.R;

/**
 * "Forgot password" of the login screen: opens the password reset for the same number.
 */
public final class ForgotPasswordClickListener implements View.OnClickListener {
    public final UserCenterLoginFragment fragment;

    public ForgotPasswordClickListener(UserCenterLoginFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public final void onClick(View view) {
        // fragment.phoneNumber is put under phone_number as it stands, even when it is null.
        Bundle arguments = new Bundle();
        arguments.putString("phone_number", fragment.phoneNumber);
        Navigation.findNavController(fragment.requireActivity(), R.id.nav_host_fragment)
                .navigate(R.id.userCenterResetPasswordFragment, arguments);
    }
}
