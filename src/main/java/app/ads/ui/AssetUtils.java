package app.ads.ui;

import android.app.Activity;
import android.content.Context;
import android.content.SharedPreferences;
import android.content.res.AssetFileDescriptor;
import android.content.res.Resources;
import android.graphics.PointF;
import android.net.Uri;
import android.os.Build;
import android.os.SystemClock;
import android.provider.MediaStore;

import app.payment.api.AlipayOrderResponse;
import app.payment.api.LoadingResult;
import app.payment.api.LoadingResultListener;
import app.payment.api.LoginResult2;
import app.payment.api.LogoutResult;
import app.payment.api.MainThreadCallback;
import app.payment.api.PreCheckListener;
import app.payment.api.PreCheckResponse;
import app.payment.api.RegisterListener;
import app.payment.api.RegisterResponse;
import app.payment.api.VerifyCodeListener;
import app.payment.api.VerifyCodeResponse;
import app.payment.api.WeChatAuthResult;
import app.payment.api.WechatOrderResponse;
import app.net.ServerUrl;
import app.payment.model.PayConfig2;
import c.a.a.m.fragment.CompanyConfig;

import java.io.FileInputStream;
import java.io.IOException;
import java.math.BigInteger;
import java.nio.ByteBuffer;
import java.nio.channels.FileChannel;
import java.nio.charset.StandardCharsets;
import java.security.MessageDigest;
import java.util.ArrayList;
import java.util.HashSet;
import java.util.List;
import java.util.Set;

import okhttp3.Cookie;
import okhttp3.CookieJar;
import okhttp3.HttpUrl;
import okhttp3.OkHttpClient;
import retrofit2.Call;
import retrofit2.Retrofit;
import retrofit2.converter.gson.GsonConverterFactory;
import retrofit2.http.Field;
import retrofit2.http.FormUrlEncoded;
import retrofit2.http.POST;

/**
 * Helpers of the smartapp framework: its settings (file "smart_pref"), the signed-in user
 * (file "user_info_pref"), screen units, assets and media paths, and the framework's user and
 * payment server.
 */
public class AssetUtils {

    // ---- settings, file "smart_pref" ----

    private static SharedPreferences smartPrefs(Context context) {
        return context.getApplicationContext().getSharedPreferences("smart_pref", Context.MODE_PRIVATE);
    }

    public static boolean getBoolean(Context context, String key, boolean defValue) {
        return smartPrefs(context).getBoolean(key, defValue);
    }

    public static void putBoolean(Context context, String key, boolean value) {
        smartPrefs(context).edit().putBoolean(key, value).apply();
    }

    public static long getLong(Context context, String key, long defValue) {
        return smartPrefs(context).getLong(key, defValue);
    }

    public static void putLong(Context context, String key, long value) {
        smartPrefs(context).edit().putLong(key, value).apply();
    }

    public static boolean contains(Context context, String key) {
        return smartPrefs(context).contains(key);
    }

    // ---- the signed-in user, file "user_info_pref" ----

    private static SharedPreferences userPrefs(Context context) {
        return context.getApplicationContext().getSharedPreferences("user_info_pref", Context.MODE_PRIVATE);
    }

    public static String getStringPref(Context context, String key, String defValue) {
        return userPrefs(context).getString(key, defValue);
    }

    public static long getLongPref(Context context, String key, long defValue) {
        return userPrefs(context).getLong(key, defValue);
    }

    /**
     * A login stores its type (0 phone number, 1 WeChat); signing out removes it.
     */
    public static boolean isLoggedIn(Context context) {
        return userPrefs(context).contains("key_login_type");
    }

    /**
     * Stores the signed-in user of a user info or login reply, with its VIP expiry and the server
     * time.
     */
    public static void saveUser(Context context, LoadingResult result) {
        saveTime(context, result);
        saveVipStatus(context, result);
        userPrefs(context).edit()
                .putInt("key_login_type", result.loginType)
                .putString("key_phone_number", result.phoneNumber)
                .putString("key_wechat_nickname", result.wechatNickname)
                .putString("key_head_img_url", result.headImgUrl)
                .putLong("key_create_timestamp", result.createTimestamp)
                .apply();
    }

    /**
     * Signs out on this device: the stored user, its session cookie and its VIP expiry go.
     */
    public static void clearUser(Context context) {
        userPrefs(context).edit().clear().apply();
        putLong(context, "key_expire_time", 0L);
    }

    /**
     * VIP until "key_expire_time", compared with the server time kept by {@link #syncTime}.
     */
    public static boolean isVip(Context context) {
        long expireTime = getLong(context, "key_expire_time", 0L);
        return expireTime != 0 && expireTime > currentTime(context);
    }

    /**
     * Whether VIP was ever bought on this device (its expiry time is kept after it ends).
     */
    public static boolean hasPurchased(Context context) {
        return getLong(context, "key_expire_time", 0L) != 0;
    }

    /**
     * The server time saved with the device's time since boot at that moment, moved on by the time
     * since then. Before the first sync, and after a restart of the device, the device clock.
     */
    private static long currentTime(Context context) {
        long savedCurrentTime = getLong(context, "key_current_time", 0L);
        long savedElapsedRealtime = getLong(context, "key_elapsed_realtime", 0L);
        long elapsedRealtime = SystemClock.elapsedRealtime();
        if (savedCurrentTime == 0 || elapsedRealtime < savedElapsedRealtime) {
            return System.currentTimeMillis();
        }
        return savedCurrentTime + (elapsedRealtime - savedElapsedRealtime);
    }

    /**
     * Payment methods offered: 1 Alipay only, 2 Alipay and WeChat pay (pay config
     * "support_wechat_pay").
     */
    public static int getPaymentMode(Context context) {
        return new PayConfig2(context).wechatPaySupported ? 2 : 1;
    }

    // ---- units and paths ----

    public static int dpToPx(float dp) {
        return (int) (dp * Resources.getSystem().getDisplayMetrics().density + 0.5f);
    }

    public static double distance(PointF a, PointF b) {
        return Math.hypot(a.x - b.x, a.y - b.y);
    }

    /**
     * The asset mapped into memory, as the native models are read. The asset must be stored
     * uncompressed in the APK.
     */
    public static ByteBuffer getAssetPath(Context context, String assetName) {
        try (AssetFileDescriptor fd = context.getAssets().openFd(assetName);
             FileInputStream in = new FileInputStream(fd.getFileDescriptor())) {
            return in.getChannel().map(FileChannel.MapMode.READ_ONLY, fd.getStartOffset(), fd.getDeclaredLength());
        } catch (IOException e) {
            throw new IllegalStateException("cannot map asset " + assetName, e);
        }
    }

    /**
     * A file name for the text: the MD5 of its UTF-8 bytes, in hex.
     */
    public static String fileNameOf(String text) {
        try {
            MessageDigest md5 = MessageDigest.getInstance("MD5");
            byte[] digest = md5.digest(text.getBytes(StandardCharsets.UTF_8));
            return String.format("%032x", new BigInteger(1, digest));
        } catch (Exception e) {
            throw new IllegalStateException(e);
        }
    }

    /** The images of the device's shared storage, to query. */
    public static Uri getImageCollection() {
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.Q) {
            return MediaStore.Images.Media.getContentUri(MediaStore.VOLUME_EXTERNAL);
        }
        return MediaStore.Images.Media.EXTERNAL_CONTENT_URI;
    }

    /** Where a new image is inserted in the device's shared storage. */
    public static Uri getExternalImageUri() {
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.Q) {
            return MediaStore.Images.Media.getContentUri(MediaStore.VOLUME_EXTERNAL_PRIMARY);
        }
        return MediaStore.Images.Media.EXTERNAL_CONTENT_URI;
    }

    // ---- the framework's server (CompanyConfig.feedbackUrl, which also takes feedback/ and monitor/) ----

    /**
     * Requests to the framework's server: form posts keyed by the app's package name. The signed-in
     * user is known to the server by the session cookie of its login (see {@link #client}).
     */
    public interface ApiService {
        @FormUrlEncoded
        @POST("user/api/send_verify_code/")
        Call<VerifyCodeResponse> sendVerifyCode(@Field("package_name") String packageName, @Field("phone_number") String phoneNumber);

        /** Whether the number has an account and may go on without an SMS code. */
        @FormUrlEncoded
        @POST("user/api/pre_check/")
        Call<PreCheckResponse> preCheck(@Field("package_name") String packageName, @Field("phone_number") String phoneNumber);

        @FormUrlEncoded
        @POST("user/api/register/")
        Call<RegisterResponse> register(@Field("package_name") String packageName, @Field("phone_number") String phoneNumber, @Field("password") String password, @Field("verify_code") String verifyCode);

        /** Login with the password or, when the password is empty, with the SMS verify code. */
        @FormUrlEncoded
        @POST("user/api/login/")
        Call<LoginResult2> login(@Field("package_name") String packageName, @Field("phone_number") String phoneNumber, @Field("password") String password, @Field("verify_code") String verifyCode);

        @FormUrlEncoded
        @POST("user/api/reset_password/")
        Call<RegisterResponse> resetPassword(@Field("package_name") String packageName, @Field("phone_number") String phoneNumber, @Field("password") String password, @Field("verify_code") String verifyCode);

        @FormUrlEncoded
        @POST("user/api/wechat_auth_info/")
        Call<WeChatAuthResult> getWeChatAuthInfo(@Field("package_name") String packageName);

        @FormUrlEncoded
        @POST("user/api/wechat_login/")
        Call<LoginResult2> requestWechatLogin(@Field("package_name") String packageName, @Field("code") String code, @Field("device_id") String deviceId, @Field("app_key") String appKey, @Field("device_model") String deviceModel);

        /** Login state, VIP expiry, profile and server time of the signed-in user. */
        @FormUrlEncoded
        @POST("user/api/user_info/")
        Call<LoadingResult> getUserInfo(@Field("package_name") String packageName);

        @FormUrlEncoded
        @POST("user/api/logout/")
        Call<LogoutResult> logout(@Field("package_name") String packageName);

        @FormUrlEncoded
        @POST("user/api/delete/")
        Call<LogoutResult> delete(@Field("package_name") String packageName);

        @FormUrlEncoded
        @POST("payment/api/create_alipay_order/")
        Call<AlipayOrderResponse> createAlipayOrder(@Field("package_name") String packageName, @Field("item_id") String itemId, @Field("item_name") String itemName, @Field("days") String days, @Field("price") String price);

        @FormUrlEncoded
        @POST("payment/api/create_wechat_order/")
        Call<WechatOrderResponse> createWechatOrder(@Field("package_name") String packageName, @Field("item_id") String itemId, @Field("item_name") String itemName, @Field("days") String days, @Field("price") String price);
    }

    private static OkHttpClient client;

    /**
     * The HTTP client of the framework's server. Its cookies (the session of the signed-in user)
     * are kept in "user_info_pref" under "key_cookies", so signing out removes them with the user.
     */
    private static synchronized OkHttpClient client(Context context) {
        if (client == null) {
            final Context appContext = context.getApplicationContext();
            client = new OkHttpClient.Builder().cookieJar(new CookieJar() {
                @Override
                public void saveFromResponse(HttpUrl url, List<Cookie> cookies) {
                    Set<String> saved = new HashSet<>();
                    for (String line : userPrefs(appContext).getStringSet("key_cookies", new HashSet<String>())) {
                        Cookie old = Cookie.parse(url, line);
                        if (old != null && !containsName(cookies, old.name())) {
                            saved.add(line);
                        }
                    }
                    for (Cookie cookie : cookies) {
                        // An expired cookie (Max-Age=0) removes the stored one of its name.
                        if (cookie.expiresAt() > System.currentTimeMillis()) {
                            saved.add(cookie.toString());
                        }
                    }
                    userPrefs(appContext).edit().putStringSet("key_cookies", saved).apply();
                }

                @Override
                public List<Cookie> loadForRequest(HttpUrl url) {
                    List<Cookie> result = new ArrayList<>();
                    for (String line : userPrefs(appContext).getStringSet("key_cookies", new HashSet<String>())) {
                        Cookie cookie = Cookie.parse(url, line);
                        if (cookie != null && cookie.expiresAt() > System.currentTimeMillis() && cookie.matches(url)) {
                            result.add(cookie);
                        }
                    }
                    return result;
                }
            }).build();
        }
        return client;
    }

    private static boolean containsName(List<Cookie> cookies, String name) {
        for (Cookie cookie : cookies) {
            if (cookie.name().equals(name)) {
                return true;
            }
        }
        return false;
    }

    public static ApiService getApiService(Context context) {
        return new Retrofit.Builder()
                .baseUrl(ServerUrl.rewrite(CompanyConfig.instance.feedbackUrl))
                .client(client(context))
                .addConverterFactory(GsonConverterFactory.create())
                .build()
                .create(ApiService.class);
    }

    public static void sendVerifyCode(final Activity activity, String phoneNumber, final VerifyCodeListener listener) {
        getApiService(activity).sendVerifyCode(activity.getPackageName(), phoneNumber)
                .enqueue(new MainThreadCallback<VerifyCodeResponse>(activity) {
                    @Override
                    public void onResult(boolean success, VerifyCodeResponse result) {
                        listener.onVerifyCodeResult(success, result);
                    }
                });
    }

    public static void preCheck(final Activity activity, String phoneNumber, final PreCheckListener listener) {
        getApiService(activity).preCheck(activity.getPackageName(), phoneNumber)
                .enqueue(new MainThreadCallback<PreCheckResponse>(activity) {
                    @Override
                    public void onResult(boolean success, PreCheckResponse result) {
                        listener.onPreCheckResult(success, result);
                    }
                });
    }

    /**
     * Registers the number; a registration that is done signs the user in.
     */
    public static void register(final Activity activity, String phoneNumber, String password, String verifyCode, final RegisterListener listener) {
        getApiService(activity).register(activity.getPackageName(), phoneNumber, password, verifyCode)
                .enqueue(new MainThreadCallback<RegisterResponse>(activity) {
                    @Override
                    public void onResult(boolean success, RegisterResponse result) {
                        if (success && result.isSuccess()) {
                            saveUser(activity, result);
                        }
                        listener.onRegisterResult(success, result);
                    }
                });
    }

    /**
     * Signs in with the password, or with the SMS verify code when the password is empty; success
     * means signed in, and the user is stored.
     */
    public static void login(final Activity activity, String phoneNumber, String password, String verifyCode, final LoadingResultListener listener) {
        getApiService(activity).login(activity.getPackageName(), phoneNumber, password, verifyCode)
                .enqueue(new MainThreadCallback<LoginResult2>(activity) {
                    @Override
                    public void onResult(boolean success, LoginResult2 result) {
                        boolean signedIn = success && result.login;
                        if (signedIn) {
                            saveUser(activity, result);
                        }
                        listener.onResult(signedIn, result);
                    }
                });
    }

    public static void resetPassword(final Activity activity, String phoneNumber, String password, String verifyCode, final RegisterListener listener) {
        getApiService(activity).resetPassword(activity.getPackageName(), phoneNumber, password, verifyCode)
                .enqueue(new MainThreadCallback<RegisterResponse>(activity) {
                    @Override
                    public void onResult(boolean success, RegisterResponse result) {
                        listener.onRegisterResult(success, result);
                    }
                });
    }

    /**
     * Asks the server whether the user is still signed in; when not, the stored user is removed.
     */
    public static void checkLoginState(final Activity activity, final LoadingResultListener listener) {
        getApiService(activity).getUserInfo(activity.getPackageName())
                .enqueue(new MainThreadCallback<LoadingResult>(activity) {
                    @Override
                    public void onResult(boolean success, LoadingResult result) {
                        if (success && !result.login) {
                            clearUser(activity);
                        }
                        listener.onResult(success, result);
                    }
                });
    }

    /**
     * Stores the user's profile, VIP expiry and the server time.
     */
    public static void refreshUserInfo(final Activity activity, final LoadingResultListener listener) {
        getApiService(activity).getUserInfo(activity.getPackageName())
                .enqueue(new MainThreadCallback<LoadingResult>(activity) {
                    @Override
                    public void onResult(boolean success, LoadingResult result) {
                        if (success) {
                            if (result.login) {
                                saveUser(activity, result);
                            } else {
                                saveTime(activity, result);
                                saveVipStatus(activity, result);
                            }
                        }
                        listener.onResult(success, result);
                    }
                });
    }

    /**
     * Stores the VIP expiry and the server time.
     */
    public static void refreshVipStatus(final Activity activity, final LoadingResultListener listener) {
        getApiService(activity).getUserInfo(activity.getPackageName())
                .enqueue(new MainThreadCallback<LoadingResult>(activity) {
                    @Override
                    public void onResult(boolean success, LoadingResult result) {
                        if (success) {
                            saveTime(activity, result);
                            saveVipStatus(activity, result);
                        }
                        listener.onResult(success, result);
                    }
                });
    }

    /**
     * Stores the server time, with the time since boot, for {@link #currentTime}.
     */
    public static void syncTime(final Activity activity, final LoadingResultListener listener) {
        getApiService(activity).getUserInfo(activity.getPackageName())
                .enqueue(new MainThreadCallback<LoadingResult>(activity) {
                    @Override
                    public void onResult(boolean success, LoadingResult result) {
                        if (success) {
                            saveTime(activity, result);
                        }
                        listener.onResult(success, result);
                    }
                });
    }

    private static void saveTime(Context context, LoadingResult result) {
        smartPrefs(context).edit()
                .putLong("key_current_time", result.currentTime)
                .putLong("key_elapsed_realtime", SystemClock.elapsedRealtime())
                .apply();
    }

    private static void saveVipStatus(Context context, LoadingResult result) {
        putLong(context, "key_expire_time", result.expireTime);
    }
}
