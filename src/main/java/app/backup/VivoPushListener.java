/*
 * Handles the result of turning on vivo push; states other than 0 are only logged. On state 0 it
 * reads the register id from PushClient, caches it in prefs and uploads it with type 3 through
 * PushManager.uploadRegId, skipping both when the id matches the cached one.
 */
package app.backup;

import android.util.Log;
import com.blankj.utilcode.util.LogUtils;
import com.vivo.push.IPushActionListener;
import com.vivo.push.PushClient;

import app.obdedex.core.AppUtils;

import java.util.Objects;

public class VivoPushListener implements IPushActionListener {
    public final PushManager manager;

    public VivoPushListener(PushManager activity) {
        manager = activity;
    }

    /**
     * 0代表成功
     */
    @Override
    public void onStateChanged(int state) {
        if(0 == state) {
            // The id is fetched through the manager's activity Context, since the callback itself
            // carries only the state.
            String regId = PushClient.getInstance(manager.activity).getRegId();
            LogUtils.log(Log.DEBUG, PushManager.TAG, "VIVO registerId: " + regId);

            String cachedRegId = AppUtils.getPrefs().getString("KEY_VIVO_REGISTER_ID");
            // Objects.equals also accepts a null value on either side without throwing.
            if(!Objects.equals(cachedRegId, regId)) {
                AppUtils.putStringPref("KEY_VIVO_REGISTER_ID", regId);
                PushManager.uploadRegId(3, regId);
            }
        } else {
            LogUtils.log(Log.DEBUG, PushManager.TAG, "VIVO state: " + state);
        }
    }
}
