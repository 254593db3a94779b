/*
 * Opens the privacy policy page from the WeChat login screen's link. The activity is fetched from
 * the fragment on each click.
 */
package app.payment.ui;

import android.view.View;

import app.remotedata.DefaultStylePageUtils;

import com.draveto.module.smartapp.style.defaultstyle.user.ui.UserCenterWeChatLoginFragment;

/**
 * The privacy policy link of the WeChat login screen.
 */
public final class WeChatPrivacyInfoClickListener implements View.OnClickListener {
    public final UserCenterWeChatLoginFragment fragment;

    public WeChatPrivacyInfoClickListener(UserCenterWeChatLoginFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public final void onClick(View view) {
        // requireActivity throws if the fragment has been detached before the click is delivered.
        DefaultStylePageUtils.openPrivacyPolicy(fragment.requireActivity());
    }
}
