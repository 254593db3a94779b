/*
 * Main screen that loads the home and exit popups when created and tries the home popup on each
 * resume. On back press it offers the rate dialog, then the exit popup, before the normal back
 * action.
 */
package com.draveto.module.smartapp.style.defaultstyle;

import android.os.Bundle;
import android.os.Handler;

import app.ads.ui.DefaultStyleConsentListener;
import app.ads.ui.MainActivityCallback;

public class DefaultStyleMainActivity extends DefaultStyleBaseActivity {

    public static final int MODE_DEFAULT = 0;

    public final Handler handler = new Handler();
    public boolean isResumed;
    public boolean isVisible;

    public final void showHomeAd() {
        if (this.isFinishing()) return;
        // Shows only while the activity is resumed and visible and not finishing; onPause clears
        // isResumed.
        if (!isResumed || !isVisible) return;
        smartAppManager.showPopup("ad_popup_home_page", null);
    }

    @Override
    public void onBackPressed() {
        // Each step that shows something consumes the back press.
        if (showRateUsIfNeeded("rate_condition_exit_app")) return;
        if (smartAppManager.showPopup(
                "ad_popup_exit_app", DefaultStyleConsentListener.instance)) {
            return;
        }
        super.onBackPressed();
    }

    @Override
    public void onCreate(Bundle bundle) {
        super.onCreate(bundle);
        isResumed = false;
        isVisible = false;
        smartAppManager.loadPopup("ad_popup_exit_app", null);
        smartAppManager.loadPopup("ad_popup_home_page", new MainActivityCallback(this));
    }

    @Override
    public void onPause() {
        isResumed = false;
        super.onPause();
    }

    @Override
    public void onResume() {
        super.onResume();
        isResumed = true;
        showHomeAd();
    }
}
