package app.ads.ui;

import com.draveto.module.smartapp.style.defaultstyle.DefaultStyleMainActivity;

public final class MainActivityCallback {
    public final DefaultStyleMainActivity activity;

    public MainActivityCallback(DefaultStyleMainActivity defaultStyleMainActivity) {
        this.activity = defaultStyleMainActivity;
    }

    public final void onResult(boolean z) {
        DefaultStyleMainActivity mainActivity = this.activity;
        mainActivity.isVisible = true;
        mainActivity.handler.postDelayed(new RefreshMainRunnable(mainActivity), 200L);
    }
}
