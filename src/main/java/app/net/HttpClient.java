/*
 * Builds one lazily created OkHttpClient and sends form POSTs through it. getClient() sets
 * timeouts, basic logging, a URL-rewriting interceptor and a cookie jar that keeps cookies as JSON
 * in app preferences. post() encodes the parameters and adds a version field for account URLs. It
 * then enqueues the call with a ResponseCallback, which checks the body and posts the outcome to
 * the main thread. HttpClientHolder holds the shared instance, a main-thread Handler and a
 * four-thread pool.
 */
package app.net;

import android.content.pm.PackageManager;
import android.os.Handler;
import android.os.Looper;
import android.text.TextUtils;

import app.obdedex.core.AppUtils;
import app.backup.CommonUtils;

import com.blankj.utilcode.util.LogUtils;
import com.blankj.utilcode.util.Utils;
import com.google.gson.reflect.TypeToken;

import okhttp3.Callback;
import okhttp3.Cookie;
import okhttp3.CookieJar;
import okhttp3.FormBody;
import okhttp3.HttpUrl;
import okhttp3.OkHttpClient;
import okhttp3.Request;
import okhttp3.logging.HttpLoggingInterceptor;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;
import java.util.concurrent.TimeUnit;

public class HttpClient {
    public OkHttpClient client;

    private HttpClient() {
    }


    public OkHttpClient getClient() {
        // Built on the first call and reused afterwards, so all calls share one connection pool
        // and one cookie jar.
        if (client == null) {
            HttpLoggingInterceptor loggingInterceptor = new HttpLoggingInterceptor();
            // BASIC logs the request line, the response status line and the timing, not headers or
            // bodies.
            loggingInterceptor.setLevel(HttpLoggingInterceptor.Level.BASIC);
            OkHttpClient.Builder builder = new OkHttpClient.Builder();
            // The timeouts are 5 s to connect, 60 s between reads and 10 s between writes.
            builder.connectTimeout(5 * 1000, TimeUnit.MILLISECONDS);
            builder.readTimeout(60 * 1000, TimeUnit.MILLISECONDS);
            builder.writeTimeout(10 * 1000, TimeUnit.MILLISECONDS);
            builder.addInterceptor(loggingInterceptor);
            // Application interceptors run in the order they were added, so the logging
            // interceptor sees the URL before it is rewritten; the request then proceeds with the
            // URL returned by ServerUrl.rewrite().
            builder.addInterceptor(chain -> chain.proceed(chain.request().newBuilder()
                    .url(ServerUrl.rewrite(chain.request().url().toString())).build()));
            builder.cookieJar(new CookieJar() {
                @Override
                public void saveFromResponse(HttpUrl url, List<Cookie> cookies) {
                    // Each response's cookies replace stored cookies of the same name; expired ones are dropped.
                    long now = System.currentTimeMillis();
                    List<Cookie> merged = new ArrayList<>();
                    // The current store is read through loadForRequest(), so stored cookies that
                    // have already expired are dropped here as well.
                    for (Cookie old : loadForRequest(url)) {
                        boolean replaced = false;
                        for (Cookie cookie : cookies) {
                            // For example, with {a, b} stored and {b, c} received, a is kept, the
                            // old b is dropped, and the new b and c are appended if unexpired. A
                            // received cookie that is already expired still removes the stored one
                            // of that name, so it works as a deletion.
                            if (cookie.name().equals(old.name())) {
                                replaced = true;
                            }
                        }
                        if (!replaced) {
                            merged.add(old);
                        }
                    }
                    for (Cookie cookie : cookies) {
                        if (cookie.expiresAt() > now) {
                            merged.add(cookie);
                        }
                    }
                    // The merged list overwrites the whole stored list under a single key.
                    AppUtils.putStringPref("KEY_COOKIE", CommonUtils.getGson().toJson(merged));
                }

                @Override
                public List<Cookie> loadForRequest(HttpUrl url) {
                    // The unexpired stored cookies are sent to every host, as the app's hosts share one
                    // session. Nothing stored, or a null parse, gives an empty list.
                    List<Cookie> result = null;
                    String cookieJson = AppUtils.getPrefs().getString("KEY_COOKIE", "");
                    if (!TextUtils.isEmpty(cookieJson)) {
                        result = (List<Cookie>) CommonUtils.getGson().fromJson(cookieJson, new TypeToken<ArrayList<Cookie>>() {
                        }.getType());
                    }
                    List<Cookie> matching = new ArrayList<>();
                    if (result != null) {
                        for (Cookie cookie : result) {
                            if (cookie.expiresAt() > System.currentTimeMillis()) {
                                matching.add(cookie);
                            }
                        }
                    }
                    return matching;
                }
            });
            client = builder.build();
        }
        return client;
    }

    public static class HttpClientHolder {
        public static HttpClient instance = new HttpClient();

        /**
         * This Handler is bound to the main looper, so what is posted here runs on the UI thread;
         * ResponseCallback calls its delegate only through this Handler.
         */
        public static Handler mainHandler = new Handler(Looper.getMainLooper());

        public static ExecutorService executor = Executors.newFixedThreadPool(4);
    }

    public void post(String url, Map<String, String> params, Callback callback) {
        FormBody.Builder formBuilder = new FormBody.Builder();
        // A null map sends an empty form body.
        if (params != null) {
            // Each name is added with its value, in the map's iteration order.
            for (String key : params.keySet()) {
                String value = params.get(key);
                // 按表单编码规则转义参数名与参数值
                formBuilder.add(key, value);
            }
        }
        // For URLs that contain the account host prefix, the app's versionCode is appended as
        // field v; for example, versionCode 57 sends v=57.
        if (!TextUtils.isEmpty(url) && url.contains("http://account.example/")) {
            // This stays 0 if the package lookup fails, so v=0 is sent and the request still goes
            // ahead.
            int versionCode = 0;
            try {
                versionCode = Utils.getApp().getPackageManager().
                        getPackageInfo(Utils.getApp().getPackageName(), 0).versionCode;
            } catch (PackageManager.NameNotFoundException e) {
                LogUtils.w("NameNotFoundException:" + e.getMessage());
            }
            String version = "" + versionCode;
            formBuilder.add("v", version);
        }
        Request.Builder requestBuilder = new Request.Builder();
        // Request.Builder.url() throws on a URL it cannot parse, before anything is enqueued.
        requestBuilder.url(url);
        requestBuilder.post(formBuilder.build());
        Request request = requestBuilder.build();
        // The call runs asynchronously on OkHttp's dispatcher. With no Activity given,
        // ResponseCallback always handles the response, and the caller's callback runs later on
        // the main thread.
        getClient().newCall(request).enqueue(new ResponseCallback(this, null, callback));
    }

}
