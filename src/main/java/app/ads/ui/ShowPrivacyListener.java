/*
 * Preference click handler that calls DefaultStylePageUtils.openMarket with the hosting activity
 * and reports the click as handled; requireActivity throws if the fragment is detached.
 */
package app.ads.ui;

import androidx.preference.Preference;

import app.remotedata.DefaultStylePageUtils;

public final class ShowPrivacyListener implements Preference.OnPreferenceClickListener {
    public final SettingsFragment.SettingsPreferenceFragment owner;

    public ShowPrivacyListener(SettingsFragment.SettingsPreferenceFragment owner) {
        this.owner = owner;
    }

    @Override
    public final boolean onPreferenceClick(Preference p) {
        DefaultStylePageUtils.openMarket(owner.requireActivity());
        return true;
    }
}
