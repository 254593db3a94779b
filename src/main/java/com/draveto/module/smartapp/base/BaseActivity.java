/*
 * Base for activities that attaches the ad manager and analytics in onCreate and detaches the ad
 * manager in onDestroy. The extra steps run only when the activity's class equals
 * CompanyConfig.instance.activityClass: marking the SDK registered, telling the app-open manager
 * the index activity exists, and running analytics init, which a shared flag limits to once.
 */
package com.draveto.module.smartapp.base;

import android.os.Bundle;

import androidx.appcompat.app.AppCompatActivity;

import app.ads.AdManager;
import app.ads.AdSdk;
import analytics.AnalyticsFactory;
import analytics.AnalyticsProvider;
import c.a.a.m.fragment.CompanyConfig;

import java.util.Objects;

public abstract class BaseActivity extends AppCompatActivity {

    public interface Callback {
        void onComplete();
    }

    /**
     * Both are obtained at construction, so the application must have configured AdSdk and
     * AnalyticsFactory before any activity exists.
     */
    public final AdManager smartAppManager = AdSdk.getManager();
    public final AnalyticsProvider analytics = AnalyticsFactory.create();

    @Override
    public void onCreate(Bundle bundle) {
        super.onCreate(bundle);
        smartAppManager.attach(this);
        analytics.setContext(this);
        boolean isIndex = getClass() == CompanyConfig.instance.activityClass;
        if (isIndex) {
            if (! AdSdk.registered) {
                Objects.requireNonNull(smartAppManager);
                AdSdk.registered = true;
            }
            AdSdk.appOpenManager.indexActivityCreated = true;
            if (!AnalyticsFactory.initialized) {
                analytics.init();
                AnalyticsFactory.initialized = true;
            }
        }

    }

    @Override
    public void onDestroy() {
        Objects.requireNonNull(analytics);
        smartAppManager.detach();
        super.onDestroy();
    }
}
