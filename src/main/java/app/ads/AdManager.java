package app.ads;

import android.app.Activity;
import android.app.Application;
import android.content.Context;
import android.view.ViewGroup;

import androidx.fragment.app.Fragment;

import app.ads.ui.CallbackWrapper;

/**
 * The ads of one screen, made by {@link AdSdk#getManager()}. Ads are named by their position
 * (e.g. "ad_banner_homepage", "ad_popup_exit_app", "ad_reward_vip_resource"), which the ad network
 * configures. A manager shows nothing while {@code AdSdk.options.enabled} is false, and every
 * callback it is given is called once, also when no ad could be shown.
 */
public abstract class AdManager {

    /** The activity the ads are shown in; null until attached. */
    public Activity activity;
    /** The fragment the ads belong to, when attached to a fragment. */
    public Fragment fragment;

    public void attach(Activity activity) {
        this.activity = activity;
        this.fragment = null;
    }

    public void attach(Fragment fragment) {
        this.fragment = fragment;
        this.activity = null;
    }

    /**
     * Ends the ads of the screen: the host is let go.
     */
    public void detach() {
        this.activity = null;
        this.fragment = null;
    }

    /**
     * The activity to show ads in: the attached activity, or the attached fragment's activity.
     */
    public Activity getActivity() {
        if (activity != null) {
            return activity;
        }
        return fragment != null ? fragment.getActivity() : null;
    }

    /** First set-up of the ad network, when the application starts. */
    public abstract void init(Application application);

    /**
     * Starts the ad network after the privacy consent; the callback in the wrapper is told when
     * that is done.
     */
    public abstract void init(Context context, CallbackWrapper callback);

    /** Name of the ad network. */
    public abstract String getPlatform();

    public abstract void showBanner(String position, ViewGroup container);

    public abstract void loadPopup(String position, AdCallback callback);

    /**
     * @return true if the popup is shown; the callback is told when it closes.
     */
    public abstract boolean showPopup(String position, AdCallback callback);

    /** Whether the position is configured as a reward-ad position. */
    public abstract boolean isRewardPosition(String position);

    /** Whether a reward ad can be offered for the position. */
    public abstract boolean hasReward(String position);

    /** Loads the reward ad of the position; the callback, if any, is told whether it loaded. */
    public abstract void preloadReward(String position, AdCallback callback);

    /**
     * @return false if the request was refused; the callback is told whether the reward was
     * earned.
     */
    public abstract boolean showRewardAd(String position, AdCallback callback);

    /** Told that a reward ad of the position did not end in a reward. */
    public abstract void onRewardFailed(String position);

    /**
     * Shows the app-open ad over the activity.
     *
     * @return true if it is shown; the callback is told when it closes.
     */
    public abstract boolean showAppOpenAd(Activity activity, AdCallback callback);
}
