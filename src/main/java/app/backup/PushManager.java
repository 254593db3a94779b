package app.backup;

import android.util.Log;
import com.blankj.utilcode.util.LogUtils;
import com.heytap.msp.push.HeytapPushManager;
import com.lanbenia.obdedex.BaseActivityAbstract;
import com.vivo.push.PushClient;
import com.xiaomi.mipush.sdk.MiPushClient;

import app.obdedex.core.AppUtils;

import com.lanbenia.obdedex.InitApp;
import com.lanbenia.obdedex.data.model.RegisterPushResult;

import okhttp3.Call;
import okhttp3.Callback;
import okhttp3.Response;
import okhttp3.ResponseBody;

import java.io.IOException;

public class PushManager {
    public static final String TAG = "p";
    public BaseActivityAbstract activity;

    public PushManager(BaseActivityAbstract activity) {
        this.activity = activity;
    }

    /**
     * The vendor app credentials did not come with the code; the push stand-ins under stubs/ do
     * not check them.
     */
    public static final String XIAOMI_APP_ID = "";
    public static final String XIAOMI_APP_KEY = "";
    public static final String OPPO_APP_KEY = "";
    public static final String OPPO_APP_SECRET = "";

    /**
     * Start-up registration, called by the home screen. Xiaomi answers XiaomiMessageReceiver, vivo
     * VivoPushListener and OPPO OppoPushCallback; each stores a new id and calls uploadRegId.
     * Huawei needs no call: HMS Core hands the token to HmsMsgService.onNewToken.
     */
    public void registerPush() {
        MiPushClient.registerPush(activity, XIAOMI_APP_ID, XIAOMI_APP_KEY);
        PushClient.getInstance(activity.getApplicationContext()).initialize();
        PushClient.getInstance(activity.getApplicationContext()).turnOnPush(new VivoPushListener(this));
        HeytapPushManager.init(activity, false);
        HeytapPushManager.register(activity, OPPO_APP_KEY, OPPO_APP_SECRET, new OppoPushCallback(this));
    }

    /**
     * The upload runs on a new background thread, so this returns at once. Callers in these files
     * pass 1 for OPPO and 3 for VIVO.
     */
    public static void uploadRegId(int type, String regId) {
        ProfiledRunner.runInBackground(new PushRegisterTask(type, regId));
    }

    /**
     * Both the failure and the response paths release InitApp.initLock, so a waiter resumes
     * whether registration succeeded or not.
     */
    public static class RegisterCallback implements Callback {

        @Override
        public void onFailure(Call call, IOException e) {
            InitApp.initLock.release();
        }

        @Override
        public void onResponse(Call call, Response response) throws IOException {
            ResponseBody body = response.body();
            if (body != null) {
                String str = body.string();

                RegisterPushResult result = CommonUtils.getGson().fromJson(str, RegisterPushResult.class);
                // The device UUID is stored only for a non-null, successful result. Otherwise the
                // earlier stored value is kept.
                if (result != null && result.isSuccessful()) {
                    String deviceUUID = result.getDeviceUUID();

                    AppUtils.putStringPref("KEY_DEVICE_UUID", deviceUUID);

                    LogUtils.log(Log.DEBUG, TAG, "推送注册成功" , result.getDeviceUUID());
                }

            }
            InitApp.initLock.release();
        }
    }

}
