/*
 * Handles the later choice in the rate dialog by clearing every stored entry in rate_pref, logging
 * the click and closing the dialog.
 */
package app.ads.ui;

import android.content.Context;
import android.content.SharedPreferences;
import android.view.View;

public final class RateLaterClickListener implements View.OnClickListener {
    public final RateDialog dialog;

    public RateLaterClickListener(RateDialog dialogRateFragment) {
        this.dialog = dialogRateFragment;
    }

    @Override
    public final void onClick(View v) {
        RateDialog dialog = this.dialog;
        Context context = dialog.requireContext();
        SharedPreferences preferences = context.getSharedPreferences("rate_pref", Context.MODE_PRIVATE);
        // clear removes all keys in this preferences file; apply writes asynchronously, so the
        // call does not wait for disk.
        preferences.edit().clear().apply();
        dialog.pageTracker.logEvent("event_rate_us_later_clicked");
        dialog.dismiss();
    }
}
