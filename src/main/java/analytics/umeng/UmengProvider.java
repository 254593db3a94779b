/*
 * Sends analytics events through the Umeng SDK. The config is reloaded whenever the application or
 * a new context is supplied. preInit and init then pass the config's appId and the options'
 * channel to the SDK, and init also turns on automatic page collection and registers a crash
 * callback that reports svnVersion. Events go straight to MobclickAgent using whatever context was
 * last set.
 */
package analytics.umeng;

import android.app.Application;
import android.content.Context;
import android.text.TextUtils;
import android.util.Log;

import analytics.AnalyticsProvider;
import app.remote.RemoteConfig;
import app.util.CacheUtils;

import com.umeng.analytics.MobclickAgent;
import com.umeng.commonsdk.UMConfigure;
import com.umeng.umcrash.UMCrash;

import java.util.Map;

public class UmengProvider extends AnalyticsProvider {
    public UmengConfig config;

    @Override
    public void preInit(Application application) {
        // The config must be loaded before the SDK calls below, because they read this.config.
        loadConfig(application.getApplicationContext());
        UMConfigure.setLogEnabled(options.debug);
        Context applicationContext = application.getApplicationContext();
        UmengConfig umengConfig = this.config;
        UMConfigure.preInit(applicationContext, umengConfig.appId, umengConfig.channel);
        if (options.debug) {
            Log.d("umeng", new StringBuilder("preInit, appId: ").append(this.config.appId).append(", channelName: ").append(this.config.channel).toString());
        }
    }

    @Override
    public void init() {
        Context context = this.context;
        UmengConfig umengConfig = this.config;
        // Relies on setContext having run first, since both this.context and the config it reloads
        // come from there.
        UMConfigure.init(context, umengConfig.appId, umengConfig.channel, 1, null);
        MobclickAgent.setPageCollectionMode(MobclickAgent.PageMode.AUTO);
        UMCrash.registerUMCrashCallback(new VersionCallback(this));
        if (options.debug) {
            Log.d("umeng", new StringBuilder("init, appId: ").append(this.config.appId).append(", channelName: ").append(this.config.channel).toString());
        }
    }

    @Override
    public void onEvent(String eventId) {
        MobclickAgent.onEvent(context, eventId);
    }

    @Override
    public void onEventObject(String eventId, Map<String, Object> values) {
        MobclickAgent.onEventObject(context, eventId, values);
    }

    @Override
    public void setContext(Context newContext) {
        super.setContext(newContext);
        loadConfig(newContext);
    }

    /**
     * A remote config value wins and the cached umeng.config file is the fallback. When both are
     * empty, only an error is logged and a config is still built from that value, so appId ends up
     * unset rather than an exception escaping.
     */
    public final void loadConfig(Context context) {
        String string = RemoteConfig.getString(context, "analytics_config");
        if (TextUtils.isEmpty(string)) {
            string = CacheUtils.readString(context, "smartapp/umeng.config");
        }
        if (TextUtils.isEmpty(string)) {
            Log.e("umeng", "init failed, file umeng.config not found. ");
        }
        this.config = new UmengConfig(string);
        // Channel always comes from the shared options and never from the JSON.
        this.config.channel = this.options.channel;
    }
}
