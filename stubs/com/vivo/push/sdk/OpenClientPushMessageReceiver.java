/*
 * Stand-in for vivo push's OpenClientPushMessageReceiver (vivo push SDK, not served here), the
 * receiver of the messages vivo's push service sends to the app. The app's subclass adds nothing,
 * and this app handles no message, so a message is received and dropped.
 */
package com.vivo.push.sdk;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;

public class OpenClientPushMessageReceiver extends BroadcastReceiver {

    @Override
    public void onReceive(Context context, Intent intent) {
    }
}
