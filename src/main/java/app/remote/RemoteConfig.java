/*
 * Keeps config values in the "remote_config" preferences. The static methods read them and update
 * fetches new ones on a background thread. UiCallback then hands the fetched result to
 * ConfigApplyTask on the activity's UI thread, which stores it and notifies the optional listener.
 */
package app.remote;

import android.app.Activity;
import android.content.Context;
import android.content.SharedPreferences;
import android.text.TextUtils;

import java.util.Locale;

public class RemoteConfig {

    public final Context context;
    public final Activity activity;

    public static final String KEY_CONFIG_ENTRIES_COUNT = "param_count";

    public interface UpdateListener {}

    public RemoteConfig(Activity activity) {
        this.activity = activity;
        this.context = activity.getApplicationContext();
    }

    /**
     * True even for a stored empty string, which getString treats the same as absent.
     */
    public static boolean contains(Context context, String key) {
        SharedPreferences p = context.getApplicationContext().getSharedPreferences("remote_config", 0);
        return p.contains(key);
    }

    public static boolean getBoolean(Context context, String key) {
        String value = getString(context, key);
        // Only the exact lowercase string "true" counts as true, so "TRUE" or "1" give false.
        return !TextUtils.isEmpty(value) && "true".equals(value);
    }

    public static String getString(Context context, String key) {
        Context appContext = context.getApplicationContext();
        final SharedPreferences prefs = appContext.getSharedPreferences("remote_config", Context.MODE_PRIVATE);

        String ret = prefs.getString(key, "");
        if (!TextUtils.isEmpty(ret)) {
            return ret;
        }
        // A missing key and an empty value both give null.
        return null;
    }

    public void update(String keyPrefix, String configName, int selector) {
        update(keyPrefix, configName, selector, null);
    }

    // The config is fetched from <keyPrefix>/<package name>/<configName>_<selector>.json
    public void update(String keyPrefix, String configName, int selector, UpdateListener callback) {
        // Locale.US keeps %d in ASCII digits whatever the device locale is.
        final String url = String.format(Locale.US, "%s/%s/%s_%d.json", keyPrefix, context.getPackageName(), configName, selector);

        // The fetcher thread does the network work, so update returns at once.
        RemoteConfigFetcher fetcher = new RemoteConfigFetcher(url, new UiCallback(this, callback));
        fetcher.start();
    }
}
