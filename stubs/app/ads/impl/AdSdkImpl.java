/*
 * Stand-in for the ad network behind the app's ads wrapper (the ad service is not served here):
 * it shows no ad, reports reward ads as not available, and calls every callback at once with
 * false, so that every caller goes on as if no ad could be had. VIP and purchase checks are not
 * its business; they stay in the app's code.
 */
package app.ads.impl;

import android.app.Activity;
import android.app.Application;
import android.content.Context;
import android.view.ViewGroup;

import app.ads.AdCallback;
import app.ads.AdManager;
import app.ads.ui.CallbackWrapper;

public class AdSdkImpl extends AdManager {

    @Override
    public void init(Application application) {
    }

    @Override
    public void init(Context context, CallbackWrapper callback) {
        // Nothing to start: the network is ready at once.
        if (callback != null && callback.callback != null) {
            callback.callback.onLoaded(true);
        }
    }

    @Override
    public String getPlatform() {
        return "none";
    }

    @Override
    public void showBanner(String position, ViewGroup container) {
    }

    @Override
    public void loadPopup(String position, AdCallback callback) {
        fail(callback);
    }

    @Override
    public boolean showPopup(String position, AdCallback callback) {
        fail(callback);
        return false;
    }

    @Override
    public boolean isRewardPosition(String position) {
        return false;
    }

    @Override
    public boolean hasReward(String position) {
        return false;
    }

    @Override
    public void preloadReward(String position, AdCallback callback) {
        fail(callback);
    }

    @Override
    public boolean showRewardAd(String position, AdCallback callback) {
        fail(callback);
        return false;
    }

    @Override
    public void onRewardFailed(String position) {
    }

    @Override
    public boolean showAppOpenAd(Activity activity, AdCallback callback) {
        fail(callback);
        return false;
    }

    private static void fail(AdCallback callback) {
        if (callback != null) {
            callback.onResult(false);
        }
    }
}
