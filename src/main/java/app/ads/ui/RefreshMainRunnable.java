/*
 * Deferred step that calls showHomeAd on the main activity; MainActivityCallback posts it with a
 * 200 ms delay.
 */
package app.ads.ui;

import com.draveto.module.smartapp.style.defaultstyle.DefaultStyleMainActivity;

public final class RefreshMainRunnable implements Runnable {
    public final DefaultStyleMainActivity activity;

    public RefreshMainRunnable(DefaultStyleMainActivity defaultStyleMainActivity) {
        this.activity = defaultStyleMainActivity;
    }

    @Override
    public final void run() {
        this.activity.showHomeAd();
    }
}
