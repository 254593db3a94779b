/*
 * Application base that sets up ads and analytics at process start, with subclasses supplying the
 * CompanyConfig through createConfig. onCreate stores the config first and configures the ad SDK.
 * It then registers the app-open manager on activity and process lifecycle, prepares analytics
 * without marking it initialized, turns ads off when the stored ads flag is false, and records a
 * version code once. onTerminate removes both registrations and clears AdSdk.registered.
 */
package com.draveto.module.smartapp.app;

import android.app.Application;
import android.content.Context;
import android.content.SharedPreferences;

import app.ads.AdManager;
import app.ads.AdOptions;
import app.ads.AdSdk;
import app.ads.impl.AdSdkImpl;
import analytics.AnalyticsFactory;
import analytics.AnalyticsOptions;
import analytics.AnalyticsProvider;
import analytics.umeng.UmengProvider;
import app.remotedata.DefaultStylePageUtils;
import c.a.a.m.fragment.CompanyConfig;
import app.ads.ui.AssetUtils;

import com.draveto.module.smartad.AppOpenManager;

import androidx.lifecycle.Lifecycle;
import androidx.lifecycle.ProcessLifecycleOwner;

import java.util.Objects;

public abstract class QXApplication extends Application {

    @Override
    public void onCreate() {
        super.onCreate();

        // Set before anything else because the analytics options below and BaseActivity read
        // CompanyConfig.instance.
        final CompanyConfig config = CompanyConfig.instance = createConfig();

        // Setup AdSdk instance.
        AdOptions adOptions = new AdOptions();
        // The same isEnabled value also sets the analytics debug flag below.
        adOptions.enabled = config.isEnabled();
        adOptions.adClass = AdSdkImpl.class;
        AdSdk.options = adOptions;
        AdSdk.implClass = AdSdkImpl.class;

        // Register the app-open manager for activity and process lifecycle events.
        AppOpenManager appOpenManager = AdSdk.appOpenManager;
        // Stops startup with a NullPointerException if the app-open manager isn't set, instead of
        // registering null.
        Objects.requireNonNull(appOpenManager);
        registerActivityLifecycleCallbacks(appOpenManager);
        // Also added as an observer on the process lifecycle; onTerminate removes it again.
        ProcessLifecycleOwner.get().getLifecycle().addObserver(appOpenManager);
        AdManager manager = AdSdk.getManager();
        manager.init(this);

        // Setup analytics instance.
        AnalyticsOptions analyticsOptions = new AnalyticsOptions();
        analyticsOptions.implClass = UmengProvider.class;
        analyticsOptions.debug = CompanyConfig.instance.isEnabled();
        analyticsOptions.channel = CompanyConfig.instance.flavor;
        AnalyticsFactory.options = analyticsOptions;

        AnalyticsProvider provider = AnalyticsFactory.create();
        provider.preInit(this);
        // BaseActivity runs init when the index activity is first created and then sets this true,
        // so full initialization waits for that screen.
        AnalyticsFactory.initialized = false;

        // 如果广告已关闭，那么启动时就直接关掉。
        if (! AssetUtils.getBoolean(this, "ads_enabled", true)) {
            AdSdk.disable(this);
        }

        // update first version code
        if (!AssetUtils.contains(this, "first_install_version_code")) {
            int versionCode = DefaultStylePageUtils.getVersionCode(this);
            Context context = this.getApplicationContext();
            SharedPreferences sp =
                    context.getSharedPreferences("smart_pref", Context.MODE_PRIVATE);

            SharedPreferences.Editor editor = sp.edit();
            editor.putInt("first_install_version_code", versionCode);
            // commit writes synchronously, so the value is stored before onCreate returns.
            editor.commit();
        }
    }

    @Override
    public void onTerminate() {
        AnalyticsOptions analyticsOptions = AnalyticsFactory.options;
        AppOpenManager appOpenManager = AdSdk.appOpenManager;
        Objects.requireNonNull(appOpenManager);
        unregisterActivityLifecycleCallbacks(appOpenManager);
        Lifecycle registry = ProcessLifecycleOwner.get().getLifecycle();
        registry.removeObserver(appOpenManager);
        AdSdk.registered = false;
        super.onTerminate();
    }

    public abstract CompanyConfig createConfig();
}
