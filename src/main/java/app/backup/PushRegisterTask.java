package app.backup;

import app.base.lib.util.DeviceInfo;
import app.net.HttpClient;
import app.obdedex.core.AppUtils;
import common.util.FileUtils;

import com.lanbenia.obdedex.InitApp;

import java.util.HashMap;
import java.util.concurrent.Semaphore;

/**
 * Sends one push token to the account server. Like login and register it first takes
 * InitApp.initLock, which PushManager.RegisterCallback releases when the reply (or the failure)
 * comes, so the device_uuid it stores is seen by the next request.
 */
public class PushRegisterTask implements Runnable {
    /** 0 Huawei, 1 OPPO, 2 Xiaomi, 3 vivo. */
    public final int type;
    public final String regId;

    public PushRegisterTask(int type, String regId) {
        this.type = type;
        this.regId = regId;
    }

    @Override
    public void run() {
        Semaphore semaphore = InitApp.initLock;
        try {
            semaphore.acquire();
        } catch (InterruptedException e) {
            e.printStackTrace();
            return;
        }
        DeviceInfo deviceInfo = DeviceInfo.current();
        HashMap<String, String> params = new HashMap<>();
        params.put("package_name", InitApp.getContext().getPackageName());
        params.put("device_uuid", AppUtils.getPrefs().getString("KEY_DEVICE_UUID", ""));
        params.put("push_type", String.valueOf(type));
        // A form value cannot be null; an empty id is refused by the server.
        params.put("reg_id", regId == null ? "" : regId);
        params.put("device_platform", deviceInfo.platform);
        params.put("device_model", FileUtils.getDeviceModel());
        HttpClient.HttpClientHolder.instance.post("https://account.example/api/user/register_push/",
                params, new PushManager.RegisterCallback());
    }
}
