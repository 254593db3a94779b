/*
 * Handles the feedback choice in the rate dialog: it counts as rated, opens the feedback screen,
 * logs the click and closes the dialog.
 */
package app.ads.ui;

import android.view.View;

import androidx.fragment.app.FragmentActivity;

import c.a.a.m.fragment.RateConfig;
import app.remotedata.DefaultStylePageUtils;

public final class RateFeedbackClickListener implements View.OnClickListener {
    public final RateDialog dialog;

    public RateFeedbackClickListener(RateDialog dialogRateFragment) {
        this.dialog = dialogRateFragment;
    }

    @Override
    public final void onClick(View v) {
        RateDialog dialog = this.dialog;
        // Choosing feedback records the rated state just as rating does.
        RateConfig.markRated(dialog.requireContext());
        FragmentActivity activity = dialog.requireActivity();
        DefaultStylePageUtils.openFeedbackFragment(activity);
        dialog.pageTracker.logEvent("event_rate_us_feedback_clicked");
        dialog.dismiss();
    }
}
