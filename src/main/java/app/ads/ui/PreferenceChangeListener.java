package app.ads.ui;

import androidx.preference.Preference;

public final class PreferenceChangeListener implements Preference.c_2 {
    public final PrivacySettingsFragment.PrivacySettingsPreferenceFragment fragment;

    public PreferenceChangeListener(PrivacySettingsFragment.PrivacySettingsPreferenceFragment privacySettingsPreferenceFragment) {
        this.fragment = privacySettingsPreferenceFragment;
    }
}
