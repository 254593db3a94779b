package app.ads.ui;

import androidx.preference.Preference;

import app.remotedata.DefaultStylePageUtils;

public final class ActionPreferenceListener implements Preference.d_2 {
    public final PrivacySettingsFragment.PrivacySettingsPreferenceFragment fragment;

    public ActionPreferenceListener(PrivacySettingsFragment.PrivacySettingsPreferenceFragment privacySettingsPreferenceFragment) {
        this.fragment = privacySettingsPreferenceFragment;
    }

    @Override
    public final boolean a(Preference preference) {
        DefaultStylePageUtils.openPageWithDataB(this.fragment.requireActivity());
        return true;
    }
}
