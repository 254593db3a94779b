/*
 * Handles the Xiaomi push SDK's command results and acts only on the result of registration. On
 * success it takes the register ID from the command arguments and compares it with the one saved
 * in preferences. Only a changed ID is saved and uploaded, tagged with channel code 2.
 */
package com.lanbenia.obdedex.receiver;

import android.content.Context;
import android.util.Log;

import app.common.util.log.Logger2;
import app.obdedex.core.AppUtils;
import app.backup.PushManager;

import com.xiaomi.mipush.sdk.MiPushCommandMessage;
import com.xiaomi.mipush.sdk.PushMessageReceiver;

import java.util.List;
import java.util.Objects;

public class XiaomiMessageReceiver extends PushMessageReceiver {
    private static final String TAG = XiaomiMessageReceiver.class.getSimpleName();

    @Override
    public void onCommandResult(Context context, MiPushCommandMessage message) {
        super.onCommandResult(context, message);

        String command = message.getCommand();
        List<String> arguments = message.getCommandArguments();

        // Other commands fall through with no effect beyond the superclass handling.
        if ("register".equals(command)) {
            long resultCode = message.getResultCode();

            // A code of zero is taken as success; any other code is only logged.
            if (resultCode == 0) {
                // The register ID is the first argument; a null or empty argument list gives null,
                // which still goes through the comparison below.
                String registerId = arguments != null && arguments.size() > 0
                        ? arguments.get(0)
                        : null;
                Logger2.log(Log.DEBUG, TAG, "Xiaomi registerId: " + registerId);

                String prevId = AppUtils.getPrefs().getString("KEY_XIAOMI_REGISTER_ID");
                // Objects.equals makes null equal null, so a missing ID with nothing saved uploads
                // nothing, while a new ID is saved before it is uploaded.
                if (!Objects.equals(prevId, registerId)) {
                    AppUtils.putStringPref("KEY_XIAOMI_REGISTER_ID", registerId);
                    PushManager.uploadRegId(2, registerId);
                }
            } else {
                Logger2.log(Log.DEBUG, TAG, "Xiaomi resultCode: " + resultCode);
            }
        }
    }
}
