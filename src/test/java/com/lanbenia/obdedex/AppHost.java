package com.lanbenia.obdedex;

import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Dialog;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.net.Uri;
import android.os.Looper;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import app.activitystack.ActivityStack;
import app.net.ServerUrl;

import com.blankj.utilcode.util.SPUtils;

import org.greenrobot.eventbus.EventBus;
import org.junit.After;

import org.junit.AfterClass;
import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;

import java.io.File;
import java.io.FileOutputStream;
import java.lang.reflect.Field;
import java.util.ArrayList;
import java.util.List;
import java.util.Map;

import server.standin.StandInServer;

/**
 * Robolectric as the program's host: the server stand-in on a free loopback port with the app's
 * server setting pointed at it before Robolectric creates the Application, and the host's moves —
 * launch an activity and follow the ones it starts, let the looper run, read the screen.
 */
@RunWith(RobolectricTestRunner.class)
public abstract class AppHost {

    public static StandInServer server;

    /** Runs before Robolectric creates the Application, so InitApp's own requests reach the stand-in. */
    @BeforeClass
    public static void startServer() throws Exception {
        server = StandInServer.start(0);
        ServerUrl.base = server.baseUrl();
        // Retrofit picks its platform by java.vm.name; as on a device, its callbacks run on the main thread
        String vm = System.getProperty("java.vm.name");
        System.setProperty("java.vm.name", "Dalvik");
        try {
            Class.forName("retrofit2.Platform");
        } finally {
            System.setProperty("java.vm.name", vm);
        }
    }

    @AfterClass
    public static void stopServer() {
        ServerUrl.base = null;
        server.stop();
    }

    /**
     * The app's process ends with each test: Robolectric makes a new Application for the next one, but
     * static state of the libraries and the app lives on in the sandbox, so it is dropped here (the
     * cached prefs of the old Application, the old event bus with its subscribers and sticky events,
     * the old activities).
     */
    @After
    public void endProcess() throws Exception {
        Field prefs = SPUtils.class.getDeclaredField("SP_UTILS_MAP");
        prefs.setAccessible(true);
        ((Map<?, ?>) prefs.get(null)).clear();
        Field bus = EventBus.class.getDeclaredField("defaultInstance");
        bus.setAccessible(true);
        bus.set(null, null);
        ActivityStack.activities.clear();
    }

    /** Starts the named activity and every activity it goes on to, until the looper is idle. */
    public static Activity launch(String activityClass, String uri) throws Exception {
        Intent intent = uri == null ? new Intent(Intent.ACTION_MAIN).addCategory(Intent.CATEGORY_LAUNCHER)
                : new Intent(Intent.ACTION_VIEW).setDataAndType(Uri.parse(uri), System.getProperty("start.type"));
        intent.setClassName(RuntimeEnvironment.getApplication(), activityClass);
        return follow(intent);
    }

    /** Starts intent's activity, then follows the next started activity while there is one. */
    @SuppressWarnings("unchecked")
    public static Activity follow(Intent intent) throws Exception {
        Activity top = null;
        while (intent != null) {
            Class<? extends Activity> type = (Class<? extends Activity>) Class.forName(intent.getComponent().getClassName());
            top = Robolectric.buildActivity(type, intent).setup().get();
            idle();
            intent = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity();
        }
        return top;
    }

    /** Lets the main looper and the app's background work run until nothing is left to do. */
    public static void idle() throws InterruptedException {
        for (int i = 0; i < 20; i++) {
            shadowOf(Looper.getMainLooper()).idle();
            Thread.sleep(50);
        }
        shadowOf(Looper.getMainLooper()).idle();
    }

    public static List<String> texts(View view) {
        List<String> texts = new ArrayList<>();
        if (view.getVisibility() != View.VISIBLE) {
            return texts;
        }
        if (view instanceof TextView && ((TextView) view).getText().length() > 0) {
            texts.add(((TextView) view).getText().toString());
        }
        if (view instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) {
                texts.addAll(texts(((ViewGroup) view).getChildAt(i)));
            }
        }
        return texts;
    }

    public static File screenshot(View root, File file) throws Exception {
        root.measure(View.MeasureSpec.makeMeasureSpec(1080, View.MeasureSpec.EXACTLY),
                View.MeasureSpec.makeMeasureSpec(1920, View.MeasureSpec.EXACTLY));
        root.layout(0, 0, 1080, 1920);
        Bitmap bitmap = Bitmap.createBitmap(1080, 1920, Bitmap.Config.ARGB_8888);
        root.draw(new Canvas(bitmap));
        file.getParentFile().mkdirs();
        try (FileOutputStream out = new FileOutputStream(file)) {
            bitmap.compress(Bitmap.CompressFormat.PNG, 100, out);
        }
        return file;
    }
}
