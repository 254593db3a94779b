/*
 * Runs after a successful load step: it decides whether ads are on for this launch, switches the
 * ad SDK to match, and starts the ad manager with a callback chain that ends in
 * LaunchHomeCallback. Ads stay on only when the user is not VIP, the stored ads_enabled flag is
 * true (it defaults to true), and the activity's intent extra does not disable them.
 */
package app.ads.ui;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;

import app.ads.AdSdk;

import com.draveto.module.smartapp.style.defaultstyle.StartLoadingFragment;

public final class AdInitializer implements StartLoadingFragment.LoadCallback {
    public final StartLoadingFragment fragment;

    public AdInitializer(StartLoadingFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public final void onLoaded(boolean success) {
        StartLoadingFragment fragment = this.fragment;

        // A false result or a null context ends the chain here, so this step does not launch the
        // home screen.
        if (success) {
            StartLoadingFragment.LoadCallback adCallback = new LaunchHomeCallback(fragment);
            Context context = fragment.getContext();
            if (context != null) {
                // 检查是否有禁用广告标志
                boolean disableAd = false;
                try {
                    Activity activity = fragment.requireActivity();
                    Intent intent = activity.getIntent();
                    disableAd = intent.getBooleanExtra("'disable_ads'", false);
                } catch (Exception e) {
                    // 无法读取标志时不禁用广告
                }
                // 检查是否启用广告
                boolean adsEnabled = !AssetUtils.isVip(context)
                        && AssetUtils.getBoolean(context, "ads_enabled", true)
                        && !disableAd;

                if (adsEnabled) {
                    AdSdk.enable();
                } else {
                    AdSdk.disable(context);
                }
                AdSdk.getManager().init(context, new CallbackWrapper(adCallback));
            }
        }
    }
}
