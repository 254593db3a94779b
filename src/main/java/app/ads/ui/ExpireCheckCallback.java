/*
 * First step of the start-up chain. When a saved expiry exists, it checks whether the device clock
 * has been moved, and if so it syncs time before continuing to AdInitializer. The check compares
 * the estimated boot moment (wall clock minus elapsed realtime) now against the one saved with the
 * expiry.
 */
package app.ads.ui;

import android.app.Activity;
import android.content.Context;
import android.os.SystemClock;

import com.draveto.module.smartapp.style.defaultstyle.StartLoadingFragment;

public final class ExpireCheckCallback implements StartLoadingFragment.LoadCallback {
    public final StartLoadingFragment fragment;

    public ExpireCheckCallback(StartLoadingFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public final void onLoaded(boolean success) {
        StartLoadingFragment fragment = this.fragment;

        if (success) {
            StartLoadingFragment.LoadCallback adCallback = new AdInitializer(fragment);
            // 系统时间是否相对保存的时间偏移超过一分钟
            boolean result = false;
            Activity activity = fragment.getActivity();
            if (activity != null) {
                Context appContext = activity.getApplicationContext();
                long expireTime = AssetUtils.getLong(appContext, "key_expire_time", 0L);
                // With no saved expiry the chain continues at once. Example: a saved 1,000,000 and
                // 400,000 give 600,000; a current 1,220,000 and 500,000 give 720,000; the 120,000
                // ms gap forces a sync.
                if (expireTime != 0) {
                    long savedCurrentTime = AssetUtils.getLong(appContext, "key_current_time", 0L);
                    long savedElapsedRealtime = AssetUtils.getLong(appContext, "key_elapsed_realtime", 0L);
                    long diff = savedCurrentTime - savedElapsedRealtime;
                    long delta = Math.abs((System.currentTimeMillis() - SystemClock.elapsedRealtime()) - diff);
                    result = delta > 60000L;
                }
                if (result) {
                    AssetUtils.syncTime(activity, new LoadingResultAdapter(adCallback));
                } else {
                    adCallback.onLoaded(true);
                }
            }
        }
    }
}
