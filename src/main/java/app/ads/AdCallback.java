package app.ads;

/**
 * Result of an ad request: a reward ad, a popup (interstitial) or its loading. {@code success} is
 * true when the reward was earned or the ad was loaded; a popup reports when it is closed or could
 * not be shown.
 */
public interface AdCallback {
    void onResult(boolean success);
}
