/*
 * Stand-in for Xiaomi MiPush's PushMessageReceiver (MiPush SDK, not served here). The push service
 * answers a command (see MiPushClient.registerPush) with the broadcast
 * com.xiaomi.mipush.RECEIVE_MESSAGE to the app's receiver, carrying the MiPushCommandMessage as the
 * extra "key_command"; the receiver hands it to onCommandResult, which the app overrides.
 */
package com.xiaomi.mipush.sdk;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;

public abstract class PushMessageReceiver extends BroadcastReceiver {

    @Override
    public void onReceive(Context context, Intent intent) {
        Object message = intent.getSerializableExtra("key_command");
        if (message instanceof MiPushCommandMessage) {
            onCommandResult(context, (MiPushCommandMessage) message);
        }
    }

    /** Result of a command the app sent to the push service. */
    public void onCommandResult(Context context, MiPushCommandMessage message) {
    }
}
