/*
 * Handles the rate button: marks the app as rated, opens the store listing, logs the rate event
 * and closes the dialog.
 */
package app.ads.ui;

import android.view.View;

import androidx.fragment.app.FragmentActivity;

import c.a.a.m.fragment.RateConfig;
import app.remotedata.DefaultStylePageUtils;

public final class RateClickListener implements View.OnClickListener {
    public final RateDialog dialog;

    public RateClickListener(RateDialog dialogRateFragment) {
        this.dialog = dialogRateFragment;
    }

    @Override
    public final void onClick(View v) {
        RateDialog dialog = this.dialog;
        // Marking first means the rated state is recorded even if opening the market leaves the
        // app.
        RateConfig.markRated(dialog.requireContext());
        FragmentActivity activity = dialog.requireActivity();
        DefaultStylePageUtils.openMarket(activity);
        dialog.pageTracker.logEvent("event_rate_us_rate_clicked");
        dialog.dismiss();
    }
}
