/*
 * Handles clicks on the remove-ads preference by showing a remove-ads dialog. The settings
 * fragment and the clicked preference are wrapped in a holder, so a confirmed result can remove
 * that preference.
 */
package app.ads.ui;

import androidx.fragment.app.FragmentActivity;
import androidx.fragment.app.FragmentManager;
import androidx.preference.Preference;

public final class RemoveAdsPreferenceClickListener implements Preference.OnPreferenceClickListener {

    public final SettingsFragment.SettingsPreferenceFragment fragment;
    public final Preference preference;

    public RemoveAdsPreferenceClickListener(SettingsFragment.SettingsPreferenceFragment fragment, Preference preference) {
        this.fragment = fragment;
        this.preference = preference;
    }

    @Override
    public final boolean onPreferenceClick(Preference preference) {
        SettingsFragment.SettingsPreferenceFragment fragment = this.fragment;
        Preference preference2 = this.preference;
        FragmentActivity activity = fragment.requireActivity();

        // The stored preference is used, not the click argument, so the listener removes the entry
        // it was built for.
        MarkerInterface target = new PreferenceHolder(fragment, preference2);

        RemoveAdsDialog dialog = new RemoveAdsDialog();
        RemoveAdsDialog.Listener listener = new RemoveAdsConfirmListener(target);
        dialog.listener = listener;
        FragmentManager manager = activity.getSupportFragmentManager();
        // Shown through the activity's fragment manager under a fixed tag.
        dialog.show(manager, "removeAdsDialog");

        // Returning true marks the click as handled.
        return true;
    }
}
