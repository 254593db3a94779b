/*
 * Settings preference click handler that opens PrivacySettingsFragment inside
 * SmartFragmentActivity by passing its class name in the extra_fragment_class_name extra, and
 * returns true to mark the click as handled.
 */
package app.ads.ui;

import android.content.Intent;

import androidx.preference.Preference;

import com.draveto.module.smartapp.base.SmartFragmentActivity;

public final class OpenFragmentListener implements Preference.OnPreferenceClickListener {
    public final SettingsFragment.SettingsPreferenceFragment owner;

    public OpenFragmentListener(SettingsFragment.SettingsPreferenceFragment owner) {
        this.owner = owner;
    }

    @Override
    public final boolean onPreferenceClick(Preference preference) {
        SettingsFragment.SettingsPreferenceFragment fragment = this.owner;

        // requireActivity throws if the settings fragment is no longer attached to an activity.
        Intent intent = new Intent(fragment.requireActivity(), SmartFragmentActivity.class);
        intent.putExtra("extra_fragment_class_name", PrivacySettingsFragment.class.getName());
        fragment.startActivity(intent);

        return true;
    }
}
