/*
 * After an ad result, marks the main activity visible and schedules showHomeAd 200 ms later on the
 * activity's handler; it does this for both success and failure.
 */
package app.ads.ui;

import com.draveto.module.smartapp.style.defaultstyle.DefaultStyleMainActivity;

import app.ads.AdCallback;

import app.ads.AdCallback;

public final class MainActivityCallback implements AdCallback {
    public final DefaultStyleMainActivity activity;

    public MainActivityCallback(DefaultStyleMainActivity defaultStyleMainActivity) {
        this.activity = defaultStyleMainActivity;
    }

    public final void onResult(boolean success) {
        DefaultStyleMainActivity mainActivity = this.activity;
        mainActivity.isVisible = true;
        mainActivity.handler.postDelayed(new RefreshMainRunnable(mainActivity), 200L);
    }
}
