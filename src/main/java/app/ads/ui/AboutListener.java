/*
 * Click handler of a settings preference that opens the about page in the activity hosting the
 * settings fragment it was given.
 */
package app.ads.ui;

import androidx.preference.Preference;

import app.remotedata.DefaultStylePageUtils;

/**
 * "About" of the settings: opens the about page.
 */
public final class AboutListener implements Preference.OnPreferenceClickListener {
    public final SettingsFragment.SettingsPreferenceFragment owner;

    public AboutListener(SettingsFragment.SettingsPreferenceFragment owner) {
        this.owner = owner;
    }

    @Override
    public final boolean onPreferenceClick(Preference preference) {
        DefaultStylePageUtils.openAboutFragment(owner.requireActivity());
        // Returning true tells the preference library that the click has been handled.
        return true;
    }
}
