/*
 * Opens the privacy policy from the settings preference this listener is attached to, using the
 * activity that hosts the preference fragment.
 */
package app.ads.ui;

import androidx.preference.Preference;

import app.remotedata.DefaultStylePageUtils;

public final class ActionPreferenceListener implements Preference.OnPreferenceClickListener {
    public final PrivacySettingsFragment.PrivacySettingsPreferenceFragment fragment;

    public ActionPreferenceListener(PrivacySettingsFragment.PrivacySettingsPreferenceFragment privacySettingsPreferenceFragment) {
        this.fragment = privacySettingsPreferenceFragment;
    }

    @Override
    public final boolean onPreferenceClick(Preference preference) {
        DefaultStylePageUtils.openPrivacyPolicy(this.fragment.requireActivity());
        // Returning true marks the click as handled, so the preference performs no default action
        // such as launching its intent.
        return true;
    }
}
