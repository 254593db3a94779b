/*
 * Stand-in for OPPO/HeyTap push's DataMessageCallbackService (HeyTap MSP push SDK, not served
 * here), the service the push service sends data messages to on Android Q and later. The app's
 * subclass adds nothing, and this app handles no message.
 */
package com.heytap.msp.push.service;

import android.app.Service;
import android.content.Intent;
import android.os.IBinder;

public class DataMessageCallbackService extends Service {

    @Override
    public IBinder onBind(Intent intent) {
        return null;
    }
}
