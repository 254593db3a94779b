/*
 * Checks that push tokens from four vendor SDK paths reach the test server as registrations tied
 * to the device UUID kept in preferences. Each test starts at the home screen, then reads tokens
 * from preferences and matches them against the server log lines since that start. The Xiaomi,
 * vivo and OPPO tokens are expected from the home screen alone. The Huawei token is delivered by
 * starting the messaging service the manifest declares, and a failed Xiaomi answer is sent as a
 * broadcast.
 */
package com.lanbenia.obdedex.backup;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.app.Application;
import android.app.Service;
import android.content.Intent;
import android.content.pm.ResolveInfo;

import com.lanbenia.obdedex.AppHost;
import com.xiaomi.mipush.sdk.MiPushCommandMessage;

import app.obdedex.core.AppUtils;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;

import java.util.List;

/** Push tokens from the vendor stand-ins registered with the server stand-in. */
public class PushTest extends AppHost {

    private static String pref(String key) {
        return AppUtils.getPrefs().getString(key);
    }

    /** Registrations the stand-in logged for this token: "device <uuid> type <type>" each. */
    private static List<String> registrations(String token) {
        // Keeps the lines ending in " id " plus the token and cuts each down to "device <uuid>
        // type <digit>". The type is a single digit, and a list with one entry means the token was
        // registered once.
        return Flow.log().stream().filter(line -> line.endsWith(" id " + token))
                .map(line -> line.replaceAll(".*push registration (device \\S+ type \\d) id .*", "$1")).toList();
    }

    @Test
    public void homeScreenRegistersXiaomiVivoAndOppoTokens() throws Exception {
        Flow.home();
        String device = pref("KEY_DEVICE_UUID");
        assertFalse(device.isEmpty());
        assertEquals(List.of("device " + device + " type 2"), registrations(pref("KEY_XIAOMI_REGISTER_ID")));
        assertEquals(List.of("device " + device + " type 3"), registrations(pref("KEY_VIVO_REGISTER_ID")));
        assertEquals(List.of("device " + device + " type 1"), registrations(pref("KEY_OPPO_REGISTER_ID")));
    }

    /** HMS Core hands the token to the service the manifest declares for its messaging action. */
    @Test
    public void huaweiTokenIsRegisteredOnceWithTheKeptDevice() throws Exception {
        Flow.home();
        Application app = RuntimeEnvironment.getApplication();
        Intent event = new Intent("com.huawei.push.action.MESSAGING_EVENT").setPackage(app.getPackageName())
                .putExtra("message_type", "new_token").putExtra("device_token", "hms-token-1");
        // The service class is looked up from the manifest entry for this action instead of being
        // named, so the test follows whichever service the app declares.
        ResolveInfo declared = app.getPackageManager().resolveService(event, 0);
        @SuppressWarnings("unchecked")
        Class<? extends Service> type = (Class<? extends Service>) Class.forName(declared.serviceInfo.name);
        // The same new-token event is delivered twice, with start ids 1 and 2, yet the token must
        // be stored and registered only once.
        for (int i = 0; i < 2; i++) {
            Robolectric.buildService(type, event).create().startCommand(0, i + 1);
            idle();
        }
        assertEquals("hms-token-1", pref("KEY_HUAWEI_PUSH_TOKEN"));
        assertEquals(List.of("device " + pref("KEY_DEVICE_UUID") + " type 0"), registrations("hms-token-1"));
    }

    /** MiPush answers a failed registration with a non-zero result: nothing is kept or sent. */
    @Test
    public void failedXiaomiRegistrationIsNotSent() throws Exception {
        Flow.home();
        String kept = pref("KEY_XIAOMI_REGISTER_ID");
        // The register command carries a non-zero result code, so the kept Xiaomi id must stay
        // unchanged and nothing may be registered for the new id.
        Intent answer = new Intent("com.xiaomi.mipush.RECEIVE_MESSAGE").setPackage(RuntimeEnvironment.getApplication().getPackageName())
                .putExtra("key_command", new MiPushCommandMessage("register", List.of("mi-failed"), 70000001L));
        RuntimeEnvironment.getApplication().sendBroadcast(answer);
        idle();
        assertEquals(kept, pref("KEY_XIAOMI_REGISTER_ID"));
        assertTrue(registrations("mi-failed").isEmpty());
    }
}
