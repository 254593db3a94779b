/*
 * Settings preference click handler that opens UserCenterStartFragment inside
 * SmartFragmentActivity by class name, starting it from the hosting activity rather than from the
 * fragment.
 */
package app.ads.ui;

import android.app.Activity;
import android.content.Intent;

import androidx.preference.Preference;

import app.payment.ui.UserCenterStartFragment;

import com.draveto.module.smartapp.base.SmartFragmentActivity;

public final class OpenLegacyFragmentListener implements Preference.OnPreferenceClickListener {
    public final SettingsFragment.SettingsPreferenceFragment owner;

    public OpenLegacyFragmentListener(SettingsFragment.SettingsPreferenceFragment owner) {
        this.owner = owner;
    }

    @Override
    public final boolean onPreferenceClick(Preference preference) {
        Activity activity = owner.requireActivity();
        Intent intent = new Intent(activity, SmartFragmentActivity.class);
        intent.putExtra("extra_fragment_class_name", UserCenterStartFragment.class.getName());
        activity.startActivity(intent);
        // Returning true tells the preference framework that the click is handled, so no default
        // action follows.
        return true;
    }
}
