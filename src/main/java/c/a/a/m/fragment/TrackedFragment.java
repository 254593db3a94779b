/*
 * Dialog fragment that attaches a page tracker and gives its own analytics provider a context
 * while its view exists. It detaches the tracker before the view is destroyed.
 */
package c.a.a.m.fragment;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import app.ads.AdManager;
import app.ads.AdSdk;
import analytics.AnalyticsFactory;
import analytics.AnalyticsProvider;

import androidx.fragment.app.DialogFragment;

import java.util.Objects;

public class TrackedFragment extends DialogFragment {
    public final AdManager pageTracker = AdSdk.getManager();
    public final AnalyticsProvider analytics = AnalyticsFactory.create();

    public TrackedFragment() {
    }

    @Override
    public View onCreateView(LayoutInflater layoutInflater, ViewGroup container, Bundle savedInstanceState) {
        this.pageTracker.attach(this);
        // Unlike BaseTrackedFragment, this neither calls init nor touches the static initialized
        // flags, so it performs no one-time setup itself.
        this.analytics.setContext(requireContext());
        return super.onCreateView(layoutInflater, container, savedInstanceState);
    }

    @Override
    public void onDestroyView() {
        Objects.requireNonNull(this.analytics);
        this.pageTracker.detach();
        super.onDestroyView();
    }

    public TrackedFragment(int contentLayoutId) {
        super(contentLayoutId);
    }
}
