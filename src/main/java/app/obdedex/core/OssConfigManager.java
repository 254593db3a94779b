/*
 * Supplies storage settings. fetchOssConfig uses the JSON copy cached in preferences while its
 * stored effective expiry is still ahead. Otherwise it posts the package name to the account
 * service, then caches the reply and its shortened expiry. Either path fills ossConfig before
 * reporting through OssConfigCallback on the main thread. getBucketName and getFolder read that
 * field, so they need a completed fetch first.
 */
package app.obdedex.core;

import android.content.Context;
import android.text.TextUtils;
import android.util.Log;

import com.lanbenia.obdedex.InitApp;
import com.lanbenia.obdedex.data.model.OssConfig;

import app.oss.OssConfig2;
import app.backup.CommonUtils;
import app.net.HttpClient;

import com.blankj.utilcode.util.LogUtils;

import okhttp3.Call;
import okhttp3.Callback;
import okhttp3.Response;
import okhttp3.ResponseBody;

import java.io.IOException;
import java.text.ParsePosition;
import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.HashMap;
import java.util.Locale;
import java.util.Map;
import java.util.TimeZone;

/**
 * 管理oss配置：缓存未过期时使用缓存，否则从服务器获取。
 */
public class OssConfigManager implements OssConfig2 {
    public static final String TAG = "j";

    /**
     * Null until a fetch fills it from the cache or from a successful server reply.
     */
    public OssConfig ossConfig;

    public String getBucketName() {
        return ossConfig.getBucketName();
    }

    /**
     * @see OssConfig2
     */
    @Override
    public String getFolder() {
        return ossConfig.getFolder();
    }

    /**
     * fetchOssConfig posts each of these calls to the main thread.
     */
    public interface OssConfigCallback {
        void onFailure2();

        void success();
    }

    /**
     * 获取oss配置，缓存未过期时直接使用缓存
     */
    public void fetchOssConfig(OssConfigCallback callback) {
        // SPUtils returns -1 for a missing key, so on the first run the cache check fails and the
        // network path runs.
        long expireTs = AppUtils.getPrefs().getLong("KEY_OSS_CONFIG_EXPIRE_TS");
        if (System.currentTimeMillis() < expireTs) {//如果没过期
            String log = AppUtils.getPrefs().getString("KEY_OSS_CONFIG");
            // An expiry that is still ahead but has no saved JSON also falls through to a fetch.
            if (!TextUtils.isEmpty(log)) {
                ossConfig = CommonUtils.getGson().fromJson(log, OssConfig.class);
                LogUtils.log(Log.DEBUG, TAG, "从缓存中加载oss配置，过期时间：", AppUtils.formatDateTime(expireTs));
                InitApp.runOnMainThread(() -> callback.success());
                return;
            }
        }

        //缓存已过期或为空，从服务器获取
        Map<String, String> param = new HashMap<>();
        Context context = InitApp.getContext();
        param.put("package_name", context.getPackageName());
        // Success and failure are both handed to the main thread through runOnMainThread before
        // the callback runs.
        HttpClient.HttpClientHolder.instance.post("https://account.example/api/user/query_user_oss_sts/", param, new Callback() {
            @Override
            public void onFailure(Call call, IOException e) {
                LogUtils.log(Log.DEBUG, TAG, "从服务器加载oss配置失败");
                InitApp.runOnMainThread(callback::onFailure2);
            }

            @Override
            public void onResponse(Call call, Response response) throws IOException {
                final ResponseBody body = response.body();
                if (body != null) {
                    // string() consumes the body. The raw text is kept so that the exact reply can
                    // be cached.
                    String json = body.string();
                    OssConfig ossConfig = CommonUtils.getGson().fromJson(json, OssConfig.class);
                    if (ossConfig.isSuccessful()) {
                        // The field is replaced only on a successful reply, so a failed reply
                        // leaves any earlier config in place.
                        OssConfigManager.this.ossConfig = ossConfig;
                        String expiration = ossConfig.getExpiration();
                        //按UTC解析服务器时间，并提前半个有效期，防止临界条件下取到已经过期的凭证
                        SimpleDateFormat format = new SimpleDateFormat("yyyy-MM-dd'T'HH:mm:ss'Z'", Locale.CHINA);
                        format.setTimeZone(TimeZone.getTimeZone("UTC"));
                        // The text is read in UTC. The trailing 'Z' is matched only as a literal.
                        Date date = format.parse(expiration, new ParsePosition(0));
                        // With DurationSeconds 3600, 1800000 ms (30 min) is subtracted. An
                        // expiration of 12:00 UTC gives an effective time of 11:30 UTC.
                        long effectiveTs = date.getTime() - ossConfig.getDurationSeconds() * 1000L / 2;
                        LogUtils.log(Log.DEBUG, TAG, "从服务器加载oss配置，过期时间砍半，防止临界条件下凭证过期：", AppUtils.formatDateTime(effectiveTs));
                        // The JSON and its effective expiry are stored together, and the next call
                        // compares the clock with this expiry.
                        AppUtils.putStringPref("KEY_OSS_CONFIG", json);
                        AppUtils.putLongPref("KEY_OSS_CONFIG_EXPIRE_TS", effectiveTs);

                        InitApp.runOnMainThread(callback::success);
                    } else {
                        LogUtils.log(Log.DEBUG, TAG, "从服务器加载oss配置失败");
                        InitApp.runOnMainThread(callback::onFailure2);
                    }
                } else {
                    LogUtils.log(Log.DEBUG, TAG, "从服务器加载oss配置失败");
                    InitApp.runOnMainThread(callback::onFailure2);
                }
            }
        });
    }
}
