/*
 * Opens the terms of service from the settings preference this listener is attached to, using the
 * activity that hosts the preference fragment.
 */
package app.ads.ui;

import androidx.preference.Preference;

import app.remotedata.DefaultStylePageUtils;

public final class SecondActionPreferenceListener implements Preference.OnPreferenceClickListener {
    public final PrivacySettingsFragment.PrivacySettingsPreferenceFragment fragment;

    public SecondActionPreferenceListener(PrivacySettingsFragment.PrivacySettingsPreferenceFragment privacySettingsPreferenceFragment) {
        this.fragment = privacySettingsPreferenceFragment;
    }

    @Override
    public final boolean onPreferenceClick(Preference preference) {
        DefaultStylePageUtils.openTermsOfService(this.fragment.requireActivity());
        // Returning true marks the click as handled, so the preference runs no default action of
        // its own.
        return true;
    }
}
