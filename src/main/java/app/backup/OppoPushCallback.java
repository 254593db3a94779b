/*
 * Receives OPPO push SDK results, but only registration is acted on. When the register id differs
 * from the cached one, it is stored in prefs and uploaded through PushManager.uploadRegId with
 * type 1; the other callbacks do nothing.
 */
package app.backup;

import android.util.Log;
import com.blankj.utilcode.util.LogUtils;
import com.heytap.msp.push.callback.ICallBackResultService;

import app.obdedex.core.AppUtils;

import java.util.Objects;

public class OppoPushCallback implements ICallBackResultService {
    /**
     * The PushManager argument is not kept.
     */
    public OppoPushCallback(PushManager activity) {
    }

    @Override
    public void onRegister(int responseCode, String registerId) {
        /*
         * responseCode=0时，注册成功，获取到registerID；否则注册失败。
         */
        if(0 == responseCode) {
            LogUtils.log(Log.DEBUG, PushManager.TAG, "OPPO registerId: " + registerId);

            String cachedRegId = AppUtils.getPrefs().getString("KEY_OPPO_REGISTER_ID");
            // Because of this check, a repeat registration with the same id triggers no upload;
            // the id is cached before the upload starts.
            if(!Objects.equals(cachedRegId, registerId)) {
                AppUtils.putStringPref("KEY_OPPO_REGISTER_ID", registerId);
                PushManager.uploadRegId(1, registerId);
            }
        } else {
            LogUtils.log(Log.DEBUG, PushManager.TAG, "OPPO state: " + responseCode);
        }
    }

    @Override
    public void onUnRegister(int i) {

    }

    @Override
    public void onGetPushStatus(int i, int i1) {

    }

    @Override
    public void onGetNotificationStatus(int i, int i1) {

    }

    @Override
    public void onError(int i, String s) {

    }

    @Override
    public void onSetPushTime(int responseCode, String s) {

    }

}
