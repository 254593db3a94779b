/*
 * Opens the terms of service page from the register screen's link. The fragment's activity is
 * looked up on each click rather than stored.
 */
package app.payment.ui;

import android.view.View;

import app.remotedata.DefaultStylePageUtils;

import com.draveto.module.smartapp.style.defaultstyle.user.ui.UserCenterRegisterFragment;

/**
 * The user agreement link of the register screen.
 */
public final class RegisterUserAgreementClickListener implements View.OnClickListener {
    public final UserCenterRegisterFragment fragment;

    public RegisterUserAgreementClickListener(UserCenterRegisterFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public final void onClick(View view) {
        // requireActivity throws if the fragment is no longer attached when the click arrives.
        DefaultStylePageUtils.openTermsOfService(fragment.requireActivity());
    }
}
