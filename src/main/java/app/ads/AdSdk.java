package app.ads;

import android.content.Context;

import com.draveto.module.smartad.AppOpenManager;

/**
 * Entry to the ads of the app. QXApplication sets {@link #options} and {@link #implClass} at start;
 * every activity, fragment and dialog then takes its own manager from {@link #getManager()}.
 */
public class AdSdk {
    public static AdOptions options = new AdOptions();
    /** The network bridge each manager is made of. */
    public static Class<? extends AdManager> implClass;
    /** Shows the app-open ad when the app comes back to the foreground. */
    public static AppOpenManager appOpenManager = new AppOpenManager();
    /** Set once the first tracked fragment has switched the ads on. */
    public static boolean initialized = false;
    /** Set once the home activity has been created; cleared when the application terminates. */
    public static boolean registered = false;

    /**
     * Returns a new manager of {@link #implClass}.
     */
    public static AdManager getManager() {
        try {
            return implClass.newInstance();
        } catch (Exception e) {
            throw new IllegalStateException("AdSdk.implClass is not set up: " + implClass, e);
        }
    }

    public static void enable() {
        options.enabled = true;
    }

    /**
     * Switches the ads off for the whole process until {@link #enable()} is called.
     */
    public static void disable(Context context) {
        options.enabled = false;
    }
}
