package app.net;

import android.content.pm.PackageManager;
import android.os.Handler;
import android.os.Looper;
import android.text.TextUtils;

import app.obdedex.core.AppUtils;
import app.backup.CommonUtils;

import c.d.a.c.k_2;

import h.d0;
import h.f0;
import h.g_2;
import h.p;
import h.r;
import h.w;
import h.z;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;
import java.util.concurrent.TimeUnit;

public class HttpClient {
    public d0 client;

    private HttpClient() {
    }


    public d0 getClient() {
        if (client == null) {
            h.o0.a loggingInterceptor = new h.o0.a();
            loggingInterceptor.b_3 = h.o0.a.a_2.BODY;
            d0.a builder = new d0().b();
            // Timeouts are given in milliseconds: 5 s, 60 s and 10 s.
            builder.b(5 * 1000, TimeUnit.MILLISECONDS);
            builder.f(60 * 1000, TimeUnit.MILLISECONDS);
            builder.h(10 * 1000, TimeUnit.MILLISECONDS);
            builder.a(loggingInterceptor);
            builder.j = new r() {
                @Override
                public void b(z url, List<p> cookies) {
                    // Each response's cookies replace the whole stored list, whatever the host.
                    AppUtils.putString("KEY_COOKIE", CommonUtils.getGson().g(cookies));
                }

                @Override
                public List<p> a(z url) {
                    // The same stored list is sent to every host. Nothing stored, or a null parse,
                    // gives an empty list.
                    List<p> result = null;
                    String cookieJson = AppUtils.getInstance().prefs.getString("KEY_COOKIE", "");
                    if (!TextUtils.isEmpty(cookieJson)) {
                        result = (List<p>) CommonUtils.getGson().c(cookieJson, new c.h.c.x.a<ArrayList<p>>() {
                        }.getType());
                    }
                    if (result == null) {
                        result = new ArrayList<>();
                    }
                    return result;
                }
            };
            client = new d0(builder);
        }
        return client;
    }

    public static class HttpClientHolder {
        /**
         * Holder fields are created when the holder class first loads. Runnables posted to
         * mainHandler run on the UI thread.
         */
        public static HttpClient instance = new HttpClient();

        public static Handler mainHandler = new Handler(Looper.getMainLooper());

        public static ExecutorService executor = Executors.newFixedThreadPool(4);
    }

    public void post(String url, Map<String, String> params, g_2 callback) {
        ArrayList<String> names = new ArrayList<>();
        ArrayList<String> values = new ArrayList<>();
        if (params != null) {
            // names and values are parallel lists: the i-th name pairs with the i-th value, in the
            // map's iteration order.
            for (String key : params.keySet()) {
                String value = params.get(key);
                // 按表单编码规则转义参数名与参数值
                names.add(z.b.a(z.b_3, key, 0, 0, " \"':;<=>@[]^`{}|/\\?#&!$(),~", false, false, true, false, null, 91));
                values.add(z.b.a(z.b_3, value, 0, 0, " \"':;<=>@[]^`{}|/\\?#&!$(),~", false, false, true, false, null, 91));
            }
        }
        // Only URLs with the account prefix get the app version appended as parameter v.
        if (!TextUtils.isEmpty(url) && url.contains("http://account.example/")) {
            // If the package lookup fails, v is sent as "0".
            int versionCode = 0;
            try {
                versionCode = c.d.a.a.m().getPackageManager().
                        getPackageInfo(c.d.a.a.m().getPackageName(), 0).versionCode;
            } catch (PackageManager.NameNotFoundException e) {
                k_2.g(5, k_2.d.a(), new Object[]{"NameNotFoundException:" + e.getMessage()});
            }
            String version = "" + versionCode;
            names.add(z.b.a(z.b_3, "v", 0, 0, " \"':;<=>@[]^`{}|/\\?#&!$(),~", false, false, true, false, null, 91));
            values.add(z.b.a(z.b_3, version, 0, 0, " \"':;<=>@[]^`{}|/\\?#&!$(),~", false, false, true, false, null, 91));
        }
        f0.a requestBuilder = new f0.a();
        requestBuilder.i(url);
        requestBuilder.f(new w(names, values));
        f0 request = requestBuilder.b();
        // No Activity is bound, so the response is always handled. ResponseCallback wraps the
        // caller's callback.
        getClient().a(request).enqueue(new ResponseCallback(this, null, callback));
    }

}
