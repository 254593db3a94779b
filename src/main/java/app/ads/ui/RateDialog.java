/*
 * Dialog inflated from a rate-us layout. Each of its three buttons gets a click listener that
 * holds this dialog, and an analytics provider receives the context once the view exists.
 */
package app.ads.ui;

import android.os.Bundle;
import android.view.View;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.fragment.app.DialogFragment;

import analytics.AnalyticsFactory;
import analytics.AnalyticsProvider;

import com.lanbenia.obdedex.R;

/**
 * "Rate us" dialog, shown by DefaultStyleBaseActivity.showRateUsIfNeeded: rate in the market,
 * send feedback, or later. The buttons' choices are reported through pageTracker.
 */
public class RateDialog extends DialogFragment {

    /**
     * Created with the dialog; it has no context until onViewCreated sets one.
     */
    public final AnalyticsProvider pageTracker = AnalyticsFactory.create();

    public RateDialog() {
        // Fragment inflates the layout passed here, so onCreateView needs no override.
        super(R.layout.smartapp_defaultstyle_dialog_rate_us);
    }

    @Override
    public void onViewCreated(@NonNull View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        pageTracker.setContext(requireContext());
        view.findViewById(R.id.btn_yes).setOnClickListener(new RateClickListener(this));
        view.findViewById(R.id.btn_feedback).setOnClickListener(new RateFeedbackClickListener(this));
        view.findViewById(R.id.btn_no).setOnClickListener(new RateLaterClickListener(this));
    }
}
