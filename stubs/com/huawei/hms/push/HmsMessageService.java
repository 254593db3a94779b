/*
 * Stand-in for Huawei HMS Push Kit's HmsMessageService (com.huawei.hms:push, not served here).
 * HMS Core hands the app its push token by starting this service with the action
 * com.huawei.push.action.MESSAGING_EVENT, message_type "new_token" and the token as device_token;
 * the service passes the token to onNewToken, which the app's subclass overrides. Nothing else of
 * the SDK is here.
 */
package com.huawei.hms.push;

import android.app.Service;
import android.content.Intent;
import android.os.IBinder;

public class HmsMessageService extends Service {

    @Override
    public int onStartCommand(Intent intent, int flags, int startId) {
        if (intent != null && "new_token".equals(intent.getStringExtra("message_type"))) {
            onNewToken(intent.getStringExtra("device_token"));
        }
        return START_NOT_STICKY;
    }

    /** Called with the push token HMS Core gave this device. */
    public void onNewToken(String token) {
    }

    @Override
    public IBinder onBind(Intent intent) {
        return null;
    }
}
