/*
 * Stand-in for OPPO/HeyTap push's CompatibleDataMessageCallbackService (HeyTap MSP push SDK, not
 * served here), the service older push services send data messages to. The app's subclass adds
 * nothing, and this app handles no message.
 */
package com.heytap.msp.push.service;

import android.app.Service;
import android.content.Intent;
import android.os.IBinder;

public class CompatibleDataMessageCallbackService extends Service {

    @Override
    public IBinder onBind(Intent intent) {
        return null;
    }
}
