/*
 * Handles the HTTP response of the WeChat login request. On success it checks the returned user id
 * against the one stored on the device, saves the device uuid, user id and login flags in
 * preferences, posts login and user-info events, records the first registration and notifies the
 * caller by type. Otherwise it reports the status code or a network error. The failure handler and
 * each branch of the response handler dismiss the loading dialog, finish the activity and release
 * InitApp.initLock, which WxLoginTask acquired before sending the request.
 */
package app.wxlogin;

import app.obdedex.core.AppUtils;
import app.backup.CommonUtils;
import app.backup.MediaUtils2;
import app.ui.dialog.LoadingDialog;

import com.blankj.utilcode.util.ToastUtils;
import com.lanbenia.obdedex.InitApp;
import com.lanbenia.obdedex.data.events.CallBackDialogLoginEvent;
import com.lanbenia.obdedex.data.events.CallBackWxLoginEvent;
import com.lanbenia.obdedex.data.events.LoginEvent;
import com.lanbenia.obdedex.data.events.UpdateUserInfoEvent;
import com.lanbenia.obdedex.data.model.LoginResult;
import com.lanbenia.obdedex.data.model.UserInfoRT;
import com.lanbenia.obdedex.wxapi.WXEntryActivity;

import okhttp3.Call;
import okhttp3.Callback;
import okhttp3.Response;
import okhttp3.ResponseBody;

import org.greenrobot.eventbus.EventBus;

import java.io.IOException;
import java.util.HashMap;

public class WxLoginCallback implements Callback {

    public final WXEntryActivity activity;
    public final LoadingDialog dialog;
    public final String code;

    public WxLoginCallback(WXEntryActivity activity, LoadingDialog dialog, String code) {
        this.activity = activity;
        this.dialog = dialog;
        this.code = code;
    }

    @Override
    public void onFailure(Call call, IOException e) {
        // A transport failure also releases the lock, or the next WxLoginTask would wait on
        // acquire indefinitely.
        dialog.dismiss();
        activity.finish();
        InitApp.initLock.release();
    }

    @Override
    public void onResponse(Call call, Response response) throws IOException {
        dialog.dismiss();
        ResponseBody body = response.body();
        if (body != null) {
            String string = body.string();
            // The body is read once as a string and parsed with the shared Gson into a
            // LoginResult.
            LoginResult result = CommonUtils.getGson().fromJson(string, LoginResult.class);
            if (result.isSuccessful()) {
                // 0 is the default when no user id has been stored, and then any account is
                // accepted.
                long id = AppUtils.getPrefs().getLong("KEY_USER_ID", 0L);
                // A device already bound to another user may not log in with a different WeChat account
                if (id != 0L && id != result.getUserId().longValue()) {
                    ToastUtils.showShort("微信账号不匹配");
                    activity.finish();
                    InitApp.initLock.release();
                    return;
                }
                HashMap<String, String> map = new HashMap<>();
                map.put("type", "success");
                map.put("code", code);
                // Logs the code with type success under the analytics event
                // um_event_wx_login_code.
                activity.analytics.logEvent("um_event_wx_login_code", map);

                ToastUtils.showShort("微信登录成功");
                // The code is added to WXEntryActivity.usedCodes only after it has produced a
                // successful login.
                WXEntryActivity.usedCodes.add(code);
                AppUtils.putStringPref("KEY_DEVICE_UUID", result.getDeviceUuid());
                AppUtils.putLongPref("KEY_USER_ID", result.getUserId());
                AppUtils.putBooleanPref("KEY_DELETE_USER", false);
                AppUtils.putBooleanPref("KEY_LOGOUT_USER", false);
                AppUtils.putIntPref("KEY_LAST_LOGIN_TYPE", 1);
                // Preferences are written before the events are posted, so subscribers that read
                // them see the new user.
                EventBus.getDefault().post(new LoginEvent());
                EventBus.getDefault().post(new UpdateUserInfoEvent(new UserInfoRT(result)));
                MediaUtils2.recordFirstRegister(activity.self);

                // Type 2 gets CallBackWxLoginEvent and any other type gets
                // CallBackDialogLoginEvent; both carry the type.
                if (activity.type == 2) {
                    EventBus.getDefault().post(new CallBackWxLoginEvent(activity.type));
                } else {
                    EventBus.getDefault().post(new CallBackDialogLoginEvent(activity.type));
                }
                activity.finish();
            } else {
                // A non-successful result goes to handleStatusCode before the activity closes.
                result.handleStatusCode();
                activity.finish();
            }
        } else {
            ToastUtils.showShort("网络异常");
            activity.finish();
        }
        // Reached by every branch except the account-mismatch one, which releases the lock itself
        // before returning.
        InitApp.initLock.release();
    }
}
