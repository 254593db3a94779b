/*
 * Click handler on the register screen that opens the privacy policy page through
 * DefaultStylePageUtils, using the activity's own context.
 */
package app.ui.listener2;

import android.view.View;

import app.remotedata.DefaultStylePageUtils;

import com.lanbenia.obdedex.ui.activity.RegisterActivity;

public class RegisterHelpClickListener implements View.OnClickListener {
    public final RegisterActivity activity;

    public RegisterHelpClickListener(RegisterActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View view) {
        DefaultStylePageUtils.openPrivacyPolicy(activity.self);
    }
}
