/*
 * Click handler that opens the terms of service page through DefaultStylePageUtils, using the
 * activity that hosts the WeChat login fragment.
 */
package app.payment.ui;

import android.view.View;

import com.draveto.module.smartapp.style.defaultstyle.user.ui.UserCenterWeChatLoginFragment;

import app.remotedata.DefaultStylePageUtils;

public final class ActivityLaunchClickListener implements View.OnClickListener {
    public final UserCenterWeChatLoginFragment fragment;

    public ActivityLaunchClickListener(UserCenterWeChatLoginFragment userCenterWeChatLoginFragment) {
        this.fragment = userCenterWeChatLoginFragment;
    }

    @Override // android.view.View.OnClickListener
    public final void onClick(View view) {
        // requireActivity throws IllegalStateException if the fragment is no longer attached when
        // the click arrives.
        DefaultStylePageUtils.openTermsOfService(this.fragment.requireActivity());
    }
}
