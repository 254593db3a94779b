/*
 * Loads rating-prompt conditions from remote config, or from a cached rate_config.json when the
 * remote key is absent. Only enabled entries are kept, in file order. Each condition builds
 * per-position preference key names, and markRated records in shared preferences that the user has
 * rated.
 */
package c.a.a.m.fragment;

import android.content.Context;
import android.content.SharedPreferences;
import android.text.TextUtils;

import app.remote.RemoteConfig;
import app.util.CacheUtils;

import java.util.ArrayList;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class RateConfig {
    public ArrayList<Condition> conditions = new ArrayList<>();

    /**
     * One trigger rule per position. The key helpers embed the position; for example, position
     * home gives first_trigger_time_home and trigger_count_home.
     */
    public static class Condition {
        public int count;
        public boolean finalCondition;
        public String position;
        public long interval;

        public final String firstTriggerTimeKey() {
            return String.format("first_trigger_time_%s", this.position);
        }

        public final String triggerCountKey() {
            return String.format("trigger_count_%s", this.position);
        }
    }

    /**
     * A null or empty string leaves the list empty. position, count, interval and
     * is_final_condition are required, so a missing one throws and stops the loop, keeping the
     * conditions already added. enable is optional and defaults to true.
     */
    public final void parse(String str) throws JSONException {
        if (!TextUtils.isEmpty(str)) {
            JSONObject jSONObject = new JSONObject(str);
            if (jSONObject.has("rate_condition_list")) {
                JSONArray jSONArray = jSONObject.getJSONArray("rate_condition_list");
                for (int i = 0; i < jSONArray.length(); i++) {
                    JSONObject jSONObject2 = jSONArray.getJSONObject(i);
                    Condition condition = new Condition();
                    condition.position = jSONObject2.getString("position");
                    condition.count = jSONObject2.getInt("count");
                    condition.interval = jSONObject2.getLong("interval");
                    condition.finalCondition = jSONObject2.getBoolean("is_final_condition");
                    boolean enabled = true;
                    if (jSONObject2.has("enable")) {
                        if (!jSONObject2.getBoolean("enable")) {
                            enabled = false;
                        }
                    }
                    if (enabled) {
                        this.conditions.add(condition);
                    }
                }
            }
        }
    }

    public RateConfig(Context context) {
        String str = null;
        try {
            // A remote key that is present takes precedence even when a cache file exists.
            if (RemoteConfig.contains(context, "rate_config")) {
                str = RemoteConfig.getString(context, "rate_config");
            } else if (CacheUtils.exists(context, "rate_config.json")) {
                str = CacheUtils.readString(context, "rate_config.json");
            }
            // Errors are swallowed, so the resulting list may hold only some of the listed
            // conditions, or none.
            parse(str);
        } catch (Exception e) {
        }
    }

    public static void markRated(Context context) {
        // Mode 0 is MODE_PRIVATE. apply writes asynchronously, so the flag is visible in memory at
        // once but reaches disk later.
        SharedPreferences.Editor edit = context.getSharedPreferences("rate_pref", 0).edit();
        edit.putBoolean("pref_key_rated", true);
        edit.apply();
    }
}
