/*
 * Pairs a settings fragment with one of its preferences so both travel as a single MarkerInterface
 * value; it has no behaviour.
 */
package app.ads.ui;

import androidx.preference.Preference;

public final class PreferenceHolder implements MarkerInterface {
    public final SettingsFragment.SettingsPreferenceFragment owner;
    public final Preference preference;

    public PreferenceHolder(SettingsFragment.SettingsPreferenceFragment owner, Preference preference) {
        this.owner = owner;
        this.preference = preference;
    }
}
