/*
 * Attached to a settings preference, this listener approves every change regardless of the new
 * value, so no change the user makes is ever rejected.
 */
package app.ads.ui;

import androidx.preference.Preference;

public final class PreferenceChangeListener implements Preference.OnPreferenceChangeListener {
    public final PrivacySettingsFragment.PrivacySettingsPreferenceFragment fragment;

    public PreferenceChangeListener(PrivacySettingsFragment.PrivacySettingsPreferenceFragment privacySettingsPreferenceFragment) {
        this.fragment = privacySettingsPreferenceFragment;
    }

    /** Accepting the change lets the switch keep the new value. */
    @Override
    public boolean onPreferenceChange(Preference preference, Object newValue) {
        return true;
    }
}
