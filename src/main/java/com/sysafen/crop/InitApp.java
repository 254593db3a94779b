package com.sysafen.crop;

import android.app.Application;
import android.net.Uri;
import android.os.Handler;
import android.os.Looper;

import c.a.a.m.fragment.CompanyConfig;

import com.blankj.utilcode.util.Utils;
import com.draveto.module.smartapp.app.QXApplication;
import com.sysafen.crop.ui.activity.MainActivity;

/**
 * State of the crop module inside the app: the running application and a crop request (an image
 * shared into the app) waiting for the crop home screen. Run on its own, the crop program has this
 * class as its application, with the crop MainActivity as home.
 */
public class InitApp extends QXApplication {

    /** Set by the application in its onCreate. */
    public static Application application;

    /**
     * A crop request for MainActivity, left by IndexActivity: the copy of an image another app
     * shared with it, and the intent's type, the simple name of the crop activity to open
     * ("StandardCropActivity", "PathCropActivity" or "BrushCropActivity"; any other type opens
     * the standard crop).
     */
    public static Uri pendingUri;
    public static String pendingType;

    private static final Handler mainHandler = new Handler(Looper.getMainLooper());

    /**
     * Runs the runnable on the main thread: at once when called there, otherwise posted.
     */
    public static void runOnUiThread(Runnable runnable) {
        if (Looper.myLooper() == Looper.getMainLooper()) {
            runnable.run();
        } else {
            mainHandler.post(runnable);
        }
    }

    @Override
    public CompanyConfig createConfig() {
        CompanyConfig config = new CompanyConfig(getApplicationContext());
        config.activityClass = MainActivity.class;
        return config;
    }

    @Override
    public void onCreate() {
        super.onCreate();
        application = this;
        Utils.init(this);
    }
}
