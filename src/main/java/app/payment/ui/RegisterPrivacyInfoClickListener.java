/*
 * Opens the privacy policy page from the register screen's link. The fragment is kept and its
 * activity is looked up only when the click arrives.
 */
package app.payment.ui;

import android.view.View;

import app.remotedata.DefaultStylePageUtils;

import com.draveto.module.smartapp.style.defaultstyle.user.ui.UserCenterRegisterFragment;

/**
 * The privacy policy link of the register screen.
 */
public final class RegisterPrivacyInfoClickListener implements View.OnClickListener {
    public final UserCenterRegisterFragment fragment;

    public RegisterPrivacyInfoClickListener(UserCenterRegisterFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public final void onClick(View view) {
        // requireActivity throws if the fragment has been detached by the time the click is
        // delivered.
        DefaultStylePageUtils.openPrivacyPolicy(fragment.requireActivity());
    }
}
