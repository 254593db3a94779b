package com.draveto.module.smartapp.app;

import com.draveto.module.smartapp.style.defaultstyle.DefaultStyleMainActivity;

/**
 * Home activity in the framework's default style (home popup ad, rate and exit handling on back).
 */
public class QXMainActivity extends DefaultStyleMainActivity {

    /**
     * Runs the callback once the position is unlocked; see QXActivity.showRewardAd.
     */
    public void showRewardAd(String position, Callback callback) {
        checkAccess(position, callback);
    }
}
