/*
 * Drives the shared HttpClient instance with form posts and checks the status codes, plus the
 * cookie and server time kept in AppUtils preferences. The post helper turns the asynchronous
 * okhttp callback into a return value by running idle until a reply is set.
 */
package app.net;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import app.obdedex.core.AppUtils;

import com.lanbenia.obdedex.AppHost;

import org.json.JSONObject;
import org.junit.Test;

import java.io.IOException;
import java.util.HashMap;
import java.util.Map;
import java.util.concurrent.atomic.AtomicReference;

import okhttp3.Call;
import okhttp3.Callback;
import okhttp3.Response;

/** Form POSTs through the app's HttpClient and ResponseCallback, against the server stand-in. */
public class HttpClientTest extends AppHost {

    /** Posts through HttpClient; the reply body, or "failure" when the callback got onFailure. */
    private static String post(String url, Map<String, String> params) throws Exception {
        // The callback can run off the test thread; the AtomicReference makes its value visible
        // here.
        AtomicReference<String> reply = new AtomicReference<>();
        HttpClient.HttpClientHolder.instance.post(url, params, new Callback() {
            @Override
            public void onFailure(Call call, IOException e) {
                reply.set("failure");
            }

            @Override
            public void onResponse(Call call, Response response) throws IOException {
                reply.set(response.body().string());
            }
        });
        // Up to 100 idle rounds, stopping as soon as either callback has set a value. The result
        // is null if neither did.
        for (int i = 0; i < 100 && reply.get() == null; i++) {
            idle();
        }
        return reply.get();
    }

    private static int status(String path, Map<String, String> params) throws Exception {
        // The reply is parsed as JSON and its status_code returned; a "failure" reply makes
        // JSONObject throw.
        return new JSONObject(post("https://account.example/api/user/" + path + "/", params)).getInt("status_code");
    }

    @Test
    public void loginKeepsTheSessionCookieAndStoresServerTime() throws Exception {
        Map<String, String> params = new HashMap<>();
        params.put("phone_num", "13800000001");
        // Sending the code also stores the server time, so KEY_NOW_TS is positive afterwards.
        assertEquals(200, status("send_sms_verify_code", params));
        assertTrue(AppUtils.getPrefs().getLong("KEY_NOW_TS") > 0);

        // 410 here and 200 after login show that the cookie saved at login is sent on later
        // requests.
        assertEquals(410, status("query_user_info", new HashMap<>()));

        params.put("verify_code", server.lastSmsCode("13800000001"));
        params.put("password", "");
        assertEquals(200, status("login", params));
        assertTrue(AppUtils.getPrefs().getString("KEY_COOKIE").contains("value"));

        assertEquals(200, status("query_user_info", new HashMap<>()));
    }

    @Test
    public void replyWithoutStatusCodeReachesTheCallerAsFailure() throws Exception {
        // This reply has no status_code, and the client reports it through onFailure. Null params
        // are accepted.
        assertEquals("failure", post("https://storage.example/pay_conf/com.lanbenia.obdedex/pay_config_client_23.json", null));
    }
}
