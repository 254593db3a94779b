/*
 * Exposes one shared consent listener instance whose change callback ignores the flag it receives
 * and only reads a constant of the default-style main activity.
 */
package app.ads.ui;

import com.draveto.module.smartapp.style.defaultstyle.DefaultStyleMainActivity;

import app.ads.ConsentListener;

public final class DefaultStyleConsentListener implements ConsentListener {

    public static final DefaultStyleConsentListener instance = new DefaultStyleConsentListener();

    @Override
    public final void onChanged(boolean canLoadAdResource) {
        int no_usages = DefaultStyleMainActivity.MODE_DEFAULT;
    }
}
