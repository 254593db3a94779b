/*
 * Stand-in for OPPO/HeyTap push's HeytapPushManager (HeyTap MSP push SDK, not served here).
 * register does what the push service would: it gives this install a register id (made once, then
 * kept) and reports it with response code 0 to the callback on the main thread. The app key and
 * secret are not checked.
 */
package com.heytap.msp.push;

import android.content.Context;
import android.content.SharedPreferences;
import android.os.Handler;
import android.os.Looper;

import com.heytap.msp.push.callback.ICallBackResultService;

import java.util.UUID;

public class HeytapPushManager {

    public static void init(Context context, boolean needLog) {
    }

    public static void register(Context context, String appKey, String appSecret, final ICallBackResultService callback) {
        SharedPreferences prefs = context.getSharedPreferences("standin_heytap_push", Context.MODE_PRIVATE);
        String regId = prefs.getString("reg_id", null);
        if (regId == null) {
            regId = UUID.randomUUID().toString().replace("-", "");
            prefs.edit().putString("reg_id", regId).apply();
        }
        final String registerId = regId;
        new Handler(Looper.getMainLooper()).post(() -> callback.onRegister(0, registerId));
    }
}
