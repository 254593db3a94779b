/*
 * Click handler of a settings preference that opens the feedback page in the activity hosting the
 * settings fragment it was given.
 */
package app.ads.ui;

import androidx.preference.Preference;

import app.remotedata.DefaultStylePageUtils;

/**
 * "Feedback" of the settings: opens the feedback page.
 */
public final class FeedbackListener implements Preference.OnPreferenceClickListener {
    public final SettingsFragment.SettingsPreferenceFragment owner;

    public FeedbackListener(SettingsFragment.SettingsPreferenceFragment owner) {
        this.owner = owner;
    }

    @Override
    public final boolean onPreferenceClick(Preference preference) {
        // requireActivity throws if the owner fragment is not attached to an activity when the
        // click arrives.
        DefaultStylePageUtils.openFeedbackFragment(owner.requireActivity());
        return true;
    }
}
