/*
 * Stand-in for vivo push's PushClient (vivo push SDK, not served here). turnOnPush does what the
 * push service would: it gives this install a register id (made once, then kept) and reports state
 * 0 to the listener on the main thread; getRegId then answers that id.
 */
package com.vivo.push;

import android.content.Context;
import android.content.SharedPreferences;
import android.os.Handler;
import android.os.Looper;

import java.util.UUID;

public class PushClient {
    private static PushClient instance;
    private final SharedPreferences prefs;

    private PushClient(Context context) {
        prefs = context.getApplicationContext().getSharedPreferences("standin_vivo_push", Context.MODE_PRIVATE);
    }

    public static synchronized PushClient getInstance(Context context) {
        if (instance == null) {
            instance = new PushClient(context);
        }
        return instance;
    }

    public void initialize() {
    }

    public void turnOnPush(final IPushActionListener listener) {
        if (prefs.getString("reg_id", null) == null) {
            prefs.edit().putString("reg_id", UUID.randomUUID().toString().replace("-", "")).apply();
        }
        new Handler(Looper.getMainLooper()).post(() -> listener.onStateChanged(0));
    }

    /** The register id, or null before push was turned on. */
    public String getRegId() {
        return prefs.getString("reg_id", null);
    }
}
