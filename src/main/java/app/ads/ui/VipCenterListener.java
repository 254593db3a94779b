/*
 * A settings preference click starts SmartFragmentActivity with extras naming PaymentFragment as
 * its fragment and "settings" as the position, so the VIP page opens from the owner fragment's
 * activity.
 */
package app.ads.ui;

import android.app.Activity;
import android.content.Intent;

import androidx.preference.Preference;

import app.payment.ui.PaymentFragment;

import com.draveto.module.smartapp.base.SmartFragmentActivity;

/**
 * "VIP centre" of the settings: opens the VIP page (PaymentFragment) on its own.
 */
public final class VipCenterListener implements Preference.OnPreferenceClickListener {
    public final SettingsFragment.SettingsPreferenceFragment owner;

    public VipCenterListener(SettingsFragment.SettingsPreferenceFragment owner) {
        this.owner = owner;
    }

    @Override
    public final boolean onPreferenceClick(Preference preference) {
        // requireActivity throws IllegalStateException if the owner fragment is not attached to an
        // activity when the click arrives.
        Activity activity = owner.requireActivity();
        Intent intent = new Intent(activity, SmartFragmentActivity.class);
        intent.putExtra("extra_fragment_class_name", PaymentFragment.class.getName());
        intent.putExtra("extra_position", "settings");
        activity.startActivity(intent);
        // Returning true reports the click as handled.
        return true;
    }
}
