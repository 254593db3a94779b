/*
 * Removes a preference from its screen once the remove-ads dialog reports a confirmation, using
 * the fragment and preference carried by the target.
 */
package app.ads.ui;

import androidx.preference.Preference;
import androidx.preference.PreferenceFragmentCompat;

import java.util.Objects;

public final class RemoveAdsConfirmListener implements RemoveAdsDialog.Listener {

    public final MarkerInterface target;

    public RemoveAdsConfirmListener(MarkerInterface target) {
        this.target = target;
    }

    @Override
    public final void onConfirm(boolean confirmed) {
        if (target != null) {
            // The target must be a PreferenceHolder; any other MarkerInterface makes this cast
            // throw.
            PreferenceHolder eavesdrop = (PreferenceHolder) target;
            PreferenceFragmentCompat owner = eavesdrop.owner;
            Preference preference = eavesdrop.preference;
            Objects.requireNonNull(owner);
            // Unconfirmed results leave the preference in place.
            if (confirmed) {
                owner.getPreferenceScreen().removePreference(preference);
            }
        }
    }
}
