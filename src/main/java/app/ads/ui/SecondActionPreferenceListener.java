package app.ads.ui;

import androidx.preference.Preference;

import app.remotedata.DefaultStylePageUtils;

public final class SecondActionPreferenceListener implements Preference.d_2 {
    public final PrivacySettingsFragment.PrivacySettingsPreferenceFragment fragment;

    public SecondActionPreferenceListener(PrivacySettingsFragment.PrivacySettingsPreferenceFragment privacySettingsPreferenceFragment) {
        this.fragment = privacySettingsPreferenceFragment;
    }

    @Override
    public final boolean a(Preference preference) {
        DefaultStylePageUtils.openPageWithDataC(this.fragment.requireActivity());
        return true;
    }
}
