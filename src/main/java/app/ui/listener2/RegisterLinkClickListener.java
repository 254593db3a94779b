/*
 * Click handler on the register screen that opens the terms of service page through
 * DefaultStylePageUtils, using the activity's own context.
 */
package app.ui.listener2;

import android.view.View;

import app.remotedata.DefaultStylePageUtils;

import com.lanbenia.obdedex.ui.activity.RegisterActivity;

public class RegisterLinkClickListener implements View.OnClickListener {
    public final RegisterActivity activity;

    public RegisterLinkClickListener(RegisterActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View view) {
        DefaultStylePageUtils.openTermsOfService(activity.self);
    }
}
