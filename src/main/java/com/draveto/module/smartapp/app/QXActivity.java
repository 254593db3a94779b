package com.draveto.module.smartapp.app;

import analytics.AnalyticsProvider;
import app.ads.AdManager;
import app.ads.AdsConfig;

import com.draveto.module.smartapp.style.defaultstyle.DefaultStyleBaseActivity;

/**
 * Base of the app's activities. It gives them the framework's ads, analytics, paywall and rating
 * under the names the app uses: adManager and adHelper are this activity's ad manager
 * (smartAppManager); statistics, statsTracker and eventTracker are its analytics provider.
 */
public class QXActivity extends DefaultStyleBaseActivity {

    public final AdManager adManager = smartAppManager;
    public final AdManager adHelper = smartAppManager;

    public final AnalyticsProvider statistics = analytics;
    public final AnalyticsProvider statsTracker = analytics;
    public final AnalyticsProvider eventTracker = analytics;

    /** The user's personalised-ads choice (privacy settings). */
    public final AdsConfig adsConfig = new AdsConfig(this);

    /**
     * Runs the callback once the position is unlocked: at once for VIP users, when ads are off or
     * the position was bought; otherwise after the reward ad or purchase the position asks for.
     */
    public void showRewardAd(String position, Callback callback) {
        checkAccess(position, callback);
    }

    /**
     * Counts a trigger of the rate condition of the position.
     *
     * @return true if the rate dialog is shown
     */
    public boolean checkRateCondition(String position) {
        return showRateUsIfNeeded(position);
    }
}
