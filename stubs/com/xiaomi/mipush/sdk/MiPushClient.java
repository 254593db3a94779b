/*
 * Stand-in for Xiaomi MiPush's MiPushClient (MiPush SDK, not served here). registerPush does what
 * the push service would: it gives this install a register id (made once, then kept) and answers
 * with the "register" command result, broadcast to the app's PushMessageReceiver. The app id and
 * key are not checked.
 */
package com.xiaomi.mipush.sdk;

import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;

import java.util.ArrayList;
import java.util.Collections;
import java.util.UUID;

public class MiPushClient {
    public static final String COMMAND_REGISTER = "register";

    public static void registerPush(Context context, String appId, String appKey) {
        SharedPreferences prefs = context.getSharedPreferences("standin_mipush", Context.MODE_PRIVATE);
        String regId = prefs.getString("reg_id", null);
        if (regId == null) {
            regId = UUID.randomUUID().toString().replace("-", "");
            prefs.edit().putString("reg_id", regId).apply();
        }
        MiPushCommandMessage message = new MiPushCommandMessage(COMMAND_REGISTER,
                new ArrayList<>(Collections.singletonList(regId)), 0);
        Intent intent = new Intent("com.xiaomi.mipush.RECEIVE_MESSAGE");
        intent.setPackage(context.getPackageName());
        intent.putExtra("key_command", message);
        context.sendBroadcast(intent);
    }
}
