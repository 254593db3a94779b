/*
 * Application class that sets up process-wide state at startup: logging and toast styling, a
 * greenDAO session on accounts.db, one-time preference defaults and migrations guarded by marker
 * flags, layout metrics, and the user info loaded from preferences. It also offers static helpers
 * for activities: a lazily created WeChat API, an async fetch that caches the pay config JSON in
 * preferences, and addScore, which posts a score request, marks the matching task done, updates
 * the cached user's total and broadcasts EventBus events. OkHttp callbacks run off the main
 * thread, so runOnMainThread routes caller runnables back to it.
 */
package com.lanbenia.obdedex;

import android.util.Log;
import android.content.Context;
import android.database.sqlite.SQLiteDatabase;
import android.os.Handler;
import android.os.Looper;
import android.text.TextUtils;

import app.security.SecurityUtil;
import c.a.a.m.fragment.CompanyConfig;
import app.obdedex.core.AppUtils;
import app.obdedex.core.PayConfigUrls;
import app.obdedex.core.UserManager;
import app.backup.CommonUtils;
import app.net.HttpClient;

import com.blankj.utilcode.util.LogUtils;
import com.blankj.utilcode.util.ToastUtils;
import com.blankj.utilcode.util.Utils;
import com.lanbenia.obdedex.data.events.UpdateScoreEvent;
import com.lanbenia.obdedex.data.events.UpdateUserInfoEvent;
import com.lanbenia.obdedex.data.model.PayConfigClient;
import com.lanbenia.obdedex.data.model.PayHistory;
import com.lanbenia.obdedex.data.model.PayHistoryInfo;
import com.lanbenia.obdedex.data.model.TotalScoreResult;
import com.lanbenia.obdedex.data.model.UserInfoRT;
import com.lanbenia.obdedex.database.greenDao.db.DaoMaster;
import com.lanbenia.obdedex.database.greenDao.db.DaoSession;
import com.lanbenia.obdedex.ui.activity.MainActivity;
import com.draveto.module.smartapp.app.QXApplication;
import com.tencent.mm.opensdk.openapi.IWXAPI;
import com.tencent.mm.opensdk.openapi.WXAPIFactory;

import okhttp3.Call;
import okhttp3.Callback;
import okhttp3.Request;
import okhttp3.Response;
import okhttp3.ResponseBody;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.greendao.identityscope.IdentityScopeType;
import org.greenrobot.greendao.query.QueryBuilder;

import java.io.File;
import java.io.IOException;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.Objects;
import java.util.concurrent.Semaphore;

public class InitApp extends QXApplication {

    public final static String TAG = InitApp.class.getSimpleName();

    /**
     * volatile so a session assigned on one thread is visible to others; getDaoSession builds it
     * lazily if it is still null.
     */
    public static volatile DaoSession appDaoSession;
    public static final Semaphore initLock = new Semaphore(1);

    /**
     * Bound to the main looper; runOnMainThread posts through it from background threads.
     */
    public static Handler mainHandler = new Handler(Looper.getMainLooper());
    /**
     * Set in onCreate; getContext returns null before that.
     */
    public static Context context;
    public static int screenWidth;
    public static int columnCount;

    public static String inviteCode = null;

    public static DaoSession getDaoSession() {
        // Lazy path for callers that arrive before the session exists; it relies on context
        // already having been set by onCreate.
        if (appDaoSession == null) {
            initGreenDao2();
        }

        return appDaoSession;
    }

    public static void initGreenDao2() {

        // The empty onUpgrade replaces DevOpenHelper's default of dropping and recreating all
        // tables, so existing data survives a schema version bump.
        DaoMaster.DevOpenHelper helper = new DaoMaster.DevOpenHelper(getContext(), "accounts.db") {
            @Override
            public void onUpgrade(org.greenrobot.greendao.database.Database db, int oldVersion, int newVersion) {
                // 升级时不做处理
            }
        };
        SQLiteDatabase db = helper.getWritableDatabase();
        DaoMaster master = new DaoMaster(db);
        // With IdentityScopeType.None, each query returns new entity objects rather than cached
        // instances shared across queries.
        appDaoSession = master.newSession(IdentityScopeType.None);
        QueryBuilder.LOG_SQL = true;
        QueryBuilder.LOG_VALUES = true;
    }

    public static IWXAPI mApi;

    public static IWXAPI initWxApi(String appId) {
        // Created and registered only on the first call; later calls return the same instance and
        // ignore appId.
        if (mApi == null) {
            mApi = WXAPIFactory.createWXAPI(Utils.getApp(), null);
            mApi.registerApp(appId);
        }
        return mApi;
    }

    static public void loadPayConfig() {
        String url = PayConfigUrls.getPayConfigUrl();

        Request.Builder builder = new Request.Builder();
        builder.url(url);
        Request request = builder.build();
        // enqueue is asynchronous, so onResponse and onFailure run on an OkHttp worker thread.
        HttpClient.HttpClientHolder.instance.getClient().newCall(request).enqueue(new Callback() {
            @Override
            public void onResponse(Call call, Response resp) throws IOException {
                ResponseBody body = resp.body();
                if (body != null) {
                    try {
                        String json = body.string();
                        PayConfigClient config = CommonUtils.getGson().fromJson(json, PayConfigClient.class);
                        // The raw JSON string, not the parsed object, is cached, and only when it
                        // parses to a non-null object.
                        if (config != null) {
                            AppUtils.putStringPref("KEY_PAY_CONFIG_CLIENT_JSON_2", json);
                            LogUtils.log(Log.INFO, TAG, "支付配置加载成功", url, json);
                        }
                    } catch (Exception e) {
                        LogUtils.log(Log.ERROR, TAG, "支付配置加载失败", url, e);
                        ToastUtils.showShort("网络异常");
                    }
                } else {
                    LogUtils.log(Log.ERROR, TAG, "支付配置加载失败：body != null", url);
                    ToastUtils.showShort("网络异常");
                }
            }

            @Override
            public void onFailure(Call call, IOException e) {
            }
        });
    }

    /**
     * addType selects which task marker is written: create, question or sign. Any other value
     * still updates the score and posts events but sets no marker.
     */
    static public void addScore(BaseActivityAbstract activity, String addType, final Runnable successRunnable, final Runnable failRunnable) {
        HashMap<String, String> pairs = new HashMap<>();
        pairs.put("package_name", getContext().getPackageName());
        pairs.put("add_type", addType);
        final String url = "http://account.example/api/user/add_score2user/";
        HttpClient.HttpClientHolder.instance.post(url, pairs, new Callback() {
            @Override
            public void onFailure(Call call, IOException e) {
                if (failRunnable != null) {
                    runOnMainThread(failRunnable);
                }
            }

            @Override
            public void onResponse(Call call, Response resp) throws IOException {
                ResponseBody body = resp.body();
                if (body != null) {
                    String json = body.string();
                    TotalScoreResult result = CommonUtils.getGson().fromJson(json, TotalScoreResult.class);
                    // Status 500 is treated as done: the task marker is still written and the
                    // success runnable runs, but analytics fire only on a real success. For
                    // example, a sign reply with status 500 stamps KEY_LAST_SIGN_TS without
                    // logging um_event_get_today_sign_score.
                    if (result != null && (result.isSuccessful() || result.getStatusCode() == 500)) {
                        if (Objects.equals(addType, "create")) {
                            if (result.isSuccessful()) {
                                activity.analytics.onEvent("um_event_get_create_score");
                            }
                            AppUtils.putBooleanPref("KEY_SCORE_TASK_WRITE_ACCOUNTS", true);
                        } else if (Objects.equals(addType, "question")) {
                            if (result.isSuccessful()) {
                                activity.analytics.onEvent("um_event_get_question_score");
                            }
                            AppUtils.putBooleanPref("KEY_SCORE_TASK_QUESTION_FINISH", true);
                        } else if (Objects.equals(addType, "sign")) {
                            if (result.isSuccessful()) {
                                activity.analytics.onEvent("um_event_get_today_sign_score");
                            }
                            AppUtils.putLongPref("KEY_LAST_SIGN_TS", System.currentTimeMillis());
                        }
                        // The total from the reply is copied into the cached user, then two events
                        // tell listeners to refresh; these posts happen on the worker thread.
                        UserInfoRT userInfo = UserManager.getUserInfo();
                        userInfo.setTotalScore(result.getTotalScore());
                        EventBus.getDefault().post(new UpdateUserInfoEvent(userInfo));
                        EventBus.getDefault().post(new UpdateScoreEvent());
                        if (successRunnable != null) {
                            runOnMainThread(successRunnable);
                        }
                    } else {
                        // Reached when the reply parses to null or carries a status other than
                        // success or 500.
                        if (failRunnable != null) {
                            runOnMainThread(failRunnable);
                        }
                    }
                } else {
                    if (failRunnable != null) {
                        runOnMainThread(failRunnable);
                    }
                }
            }
        });
    }

    static public void runOnMainThread(Runnable runnable) {
        if (runnable == null) return;

        // On the main thread the runnable runs synchronously before this returns; from any other
        // thread it is queued and runs later.
        if (Thread.currentThread() == Looper.getMainLooper().getThread()) {
            runnable.run();
        } else mainHandler.post(runnable);
    }

    public static Context getContext() {
        return context;
    }

    @Override
    public CompanyConfig createConfig() {
        CompanyConfig config = new CompanyConfig(getApplicationContext());
        config.flavor = "vivo";
        config.activityClass = MainActivity.class;
        return config;
    }

    @Override
    public void onCreate() {

        super.onCreate();
        // Must be assigned before anything below that calls getContext, such as initGreenDao2.
        context = this;

        com.sysafen.crop.InitApp.application = this;
        Utils.init(this);

        LogUtils.Config loggerConfig = LogUtils.getConfig();
        loggerConfig.setLogSwitch(true);
        loggerConfig.setLog2FileSwitch(true);
        File externalCacheDir1 = getExternalCacheDir();
        // Log files go under the external cache dir when it exists; otherwise setDir receives
        // null.
        loggerConfig.setDir(externalCacheDir1 == null ? null : externalCacheDir1.getAbsolutePath() + File.separator);
        loggerConfig.setSaveDays(7);

        ToastUtils config = ToastUtils.getDefaultMaker();
        config.setTextColor(getResources().getColor(R.color.white));
        config.setBgColor(getResources().getColor(R.color.color_F7B9B9));

        // Fired early and asynchronously; its result lands in preferences later, so reads right
        // after startup may see the value cached on an earlier run.
        loadPayConfig();
        {
            // First-launch defaults for the account book, guarded by a marker so they are written
            // only once.
            if (!AppUtils.getPrefs().getBoolean("KEY_IS_ACCOUNTS_GROUP_INIT")) {
                AppUtils.putBooleanPref("KEY_IS_ACCOUNTS_GROUP_INIT", true);
                // 账簿名称
                AppUtils.putStringPref("KEY_ACCOUNTS_GROUP_NAME", "我的手账本");
                // 账簿列表封面
                SecurityUtil.setCoverFileName("yqmm.png");
                // 账簿创建时间
                AppUtils.putLongPref("KEY_ACCOUNTS_GROUP_CREATE_TS", System.currentTimeMillis());
            }
            // One-time migration: a cover that is still xcdh.png, or unset and so read as that
            // default, is switched to yqmm.png, then the marker stops it running again.
            if (!AppUtils.getPrefs().getBoolean("KEY_CORRECT_OVD_2")) {
                if (AppUtils.getPrefs().getString("KEY_ACCOUNTS_GROUP_COVER_FILE_NAME", "xcdh.png").equals("xcdh.png")) {
                    SecurityUtil.setCoverFileName("yqmm.png");
                }
                AppUtils.putBooleanPref("KEY_CORRECT_OVD_2", true);
            }
        }
        long startTs = System.currentTimeMillis();
        initGreenDao2();
        // Logs the database setup time in seconds.
        LogUtils.log(Log.DEBUG, TAG, "initGreenDao()", (System.currentTimeMillis() - startTs) / 1000f);

        screenWidth = CommonUtils.getMaxTextureSize();
        // Worked example: a max texture size of 4096 gives (4096 - 2664) / 1044 = 1432 / 1044 = 1
        // under integer division; any size below 2664 gives zero or less.
        columnCount = (CommonUtils.getMaxTextureSize() - 288 - 1044 - 1044 - 288) / 1044;
        LogUtils.log(Log.DEBUG, TAG, screenWidth, columnCount);

        // The instance is kept for EventBus registration at the end. User info is loaded from
        // preferences first, so the migration below edits the loaded object.
        UserManager userManager = new UserManager();
        UserManager.loadUserInfoFromSp();

        // One-time migration from the older per-key preferences into the user info object: userId
        // 0 marks an anonymous user, the stored create time is scaled by 1000, and each stored
        // PayInfo becomes a PayHistory.
        if (!AppUtils.getPrefs().getBoolean("KEY_CORRECT_OVD_1")) {
            long userId = AppUtils.getPrefs().getLong("KEY_USER_ID", 0L);
            boolean isLogin = AppUtils.getPrefs().getBoolean("KEY_IS_LOGIN");
            long createTs = AppUtils.getPrefs().getLong("KEY_USER_CREATE_TS", 0L);
            String phoneNum = AppUtils.getPrefs().getString("KEY_USER_PHONE_NUM");
            String vipPayInfoJson = AppUtils.getPrefs().getString("KEY_VIP_PAY_INFO");
            PayHistoryInfo info = null;
            if (!TextUtils.isEmpty(vipPayInfoJson)) {
                info = CommonUtils.getGson().fromJson(vipPayInfoJson, PayHistoryInfo.class);
            }

            UserManager.userInfo.setAnonymousUser(userId == 0);
            UserManager.userInfo.setLogin(isLogin);
            UserManager.userInfo.setUserId(userId);
            UserManager.userInfo.setCreateTs(createTs * 1000);
            UserManager.userInfo.setPhoneNum(phoneNum);

            ArrayList<PayHistory> payHistoryList = new ArrayList<>();
            if (info != null) {
                for (PayHistoryInfo.PayInfo payInfo : info.getPay_history()) {
                    PayHistory p = new PayHistory();
                    p.setRechargeType(payInfo.getRechargeType());
                    // The buy timestamp is narrowed to int by this cast.
                    p.setBuySecond((int) payInfo.getBuyTs());
                    payHistoryList.add(p);
                }
            }
            UserManager.userInfo.setPayHistoryList(payHistoryList);

            UserInfoRT userInfo = UserManager.userInfo;
            // Holds the UserManager class lock while saving, so the save does not interleave with
            // other code that synchronizes on it.
            synchronized (UserManager.class) {
                userInfo.save2sp();
            }
            // The marker is written only after the save, so an interruption before this point
            // repeats the migration on the next start.
            AppUtils.putBooleanPref("KEY_CORRECT_OVD_1", true);
        }

        // Registered last, after user info is loaded and migrated.
        EventBus.getDefault().register(userManager);
    }

}
