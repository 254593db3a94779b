package com.draveto.module.smartad;

import android.app.Activity;
import android.app.Application;
import android.os.Bundle;

import androidx.lifecycle.Lifecycle;
import androidx.lifecycle.LifecycleEventObserver;
import androidx.lifecycle.LifecycleOwner;

import app.ads.AdCallback;
import app.ads.AdManager;
import app.ads.AdSdk;

/**
 * App-open ads. Registered by QXApplication for the activity lifecycle (to know the activity on
 * screen) and for the process lifecycle: each time the app comes back to the foreground, the
 * app-open ad is shown over the current activity. Nothing is shown before the home activity has
 * been created, so the start screens stay free of it.
 */
public class AppOpenManager implements Application.ActivityLifecycleCallbacks, LifecycleEventObserver {

    /** The activity on screen, or null. */
    public Activity currentActivity;
    /** Set when the home activity is created, cleared when the index (start) activity is. */
    public boolean indexActivityCreated = false;
    public boolean isShowingAd = false;
    /** When the ad network loaded the app-open ad; 0 while none is loaded. */
    public long loadTime = 0;

    @Override
    public void onStateChanged(LifecycleOwner source, Lifecycle.Event event) {
        if (event == Lifecycle.Event.ON_START) {
            showAdIfAvailable();
        }
    }

    public void showAdIfAvailable() {
        if (isShowingAd || !indexActivityCreated || currentActivity == null || !AdSdk.options.enabled) {
            return;
        }
        final AdManager manager = AdSdk.getManager();
        manager.attach(currentActivity);
        isShowingAd = true;
        manager.showAppOpenAd(currentActivity, new AdCallback() {
            @Override
            public void onResult(boolean success) {
                isShowingAd = false;
                manager.detach();
            }
        });
    }

    @Override
    public void onActivityCreated(Activity activity, Bundle savedInstanceState) {
    }

    @Override
    public void onActivityStarted(Activity activity) {
        currentActivity = activity;
    }

    @Override
    public void onActivityResumed(Activity activity) {
        currentActivity = activity;
    }

    @Override
    public void onActivityPaused(Activity activity) {
    }

    @Override
    public void onActivityStopped(Activity activity) {
    }

    @Override
    public void onActivitySaveInstanceState(Activity activity, Bundle outState) {
    }

    @Override
    public void onActivityDestroyed(Activity activity) {
        if (currentActivity == activity) {
            currentActivity = null;
        }
    }
}
