/*
 * Base fragment that attaches a page tracker while its view exists. The first time any subclass
 * creates a view, it also performs one-time, process-wide setup for ads and analytics, guarded by
 * static flags.
 */
package c.a.a.m.fragment;

import android.os.Bundle;
import android.view.View;

import androidx.fragment.app.Fragment;

import app.ads.AdManager;
import app.ads.AdSdk;
import analytics.AnalyticsFactory;
import analytics.AnalyticsProvider;

import java.util.Objects;

public abstract class BaseTrackedFragment extends Fragment {
    public final AdManager pageTracker = AdSdk.getManager();
    public final AnalyticsProvider analytics = AnalyticsFactory.create();

    public BaseTrackedFragment() {
    }

    @Override
    public void onDestroyView() {
        Objects.requireNonNull(this.analytics);
        this.pageTracker.detach();
        super.onDestroyView();
    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        this.pageTracker.attach(this);
        // One-time setup shared by all fragments
        if (!AdSdk.initialized) {
            Objects.requireNonNull(this.pageTracker);
            AdSdk.options.enabled = true;
            AdSdk.initialized = true;
        }
        // The context must be set before init, because the Umeng provider's init reads both the
        // context and the config that setContext loads.
        this.analytics.setContext(requireContext());
        if (!AnalyticsFactory.initialized) {
            this.analytics.init();
            // Because the flag is static, only the first fragment's provider is initialised;
            // providers created later only receive a context.
            AnalyticsFactory.initialized = true;
        }
    }

    public BaseTrackedFragment(int contentLayoutId) {
        super(contentLayoutId);
    }
}
