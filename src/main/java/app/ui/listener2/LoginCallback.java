/*
 * OkHttp callback for a login request. It parses the body into a LoginResult, stores the session
 * in preferences, broadcasts login events, and either routes the user onward or adjusts the form.
 * Every path releases InitApp.initLock exactly once: the failure path, the refused-account path
 * that returns early, and every other path through the final release, including the null-body one.
 * Whoever waits on that lock is therefore unblocked whatever the outcome.
 */
package app.ui.listener2;

import android.content.Intent;
import android.view.View;

import com.blankj.utilcode.util.ActivityUtils;
import com.blankj.utilcode.util.ToastUtils;

import com.lanbenia.obdedex.InitApp;
import com.lanbenia.obdedex.R;
import com.lanbenia.obdedex.data.events.CallBackDialogLoginEvent;
import com.lanbenia.obdedex.data.events.LoginEvent;
import com.lanbenia.obdedex.data.events.UpdateUserInfoEvent;
import com.lanbenia.obdedex.data.model.LoginResult;
import com.lanbenia.obdedex.data.model.UserInfoRT;
import com.lanbenia.obdedex.ui.activity.LoginActivity;
import com.lanbenia.obdedex.ui.activity.LoginRegisterActivity;
import com.lanbenia.obdedex.ui.activity.MainActivity;

import app.obdedex.core.AppUtils;
import app.backup.CommonUtils;
import app.backup.MediaUtils2;
import app.ui.dialog.LoadingDialog;
import okhttp3.Call;
import okhttp3.Callback;
import okhttp3.Response;
import okhttp3.ResponseBody;
import org.greenrobot.eventbus.EventBus;

import java.io.IOException;

public class LoginCallback implements Callback {
    public final LoadingDialog loadingDialog;
    public final LoginActivity loginActivity;

    public LoginCallback(LoginActivity loginActivity, LoadingDialog loadingDialog) {
        this.loginActivity = loginActivity;
        this.loadingDialog = loadingDialog;
    }

    @Override
    public void onFailure(Call call, IOException e) {
        loadingDialog.dismiss();
        // A network failure only closes the dialog and releases the lock; no message is shown.
        InitApp.initLock.release();
    }

    @Override
    public void onResponse(Call call, Response response) throws IOException {
        ResponseBody body = response.body();
        if (body != null) {
            LoginResult result = CommonUtils.getGson().fromJson(body.string(), LoginResult.class);
            if (result.isSuccessful()) {
                // A stored id of 0 means no earlier login. A different non-zero stored id refuses
                // the login: old 12 with new 15 is rejected, while old 0 or old 15 with new 15
                // goes through.
                long oldUid = AppUtils.getPrefs().getLong("KEY_USER_ID", 0L);
                long newUid = result.getUserId();
                if (oldUid != 0 && oldUid != newUid) {
                    loadingDialog.dismiss();
                    ToastUtils.showShort("账号已注销，无法登录。");
                    InitApp.initLock.release();
                    return;
                }

                // Preferences are written before the events are posted, so subscribers reading
                // KEY_USER_ID see the new id. The delete and logout flags are cleared, and the
                // last login type is set to 0.
                AppUtils.putStringPref("KEY_DEVICE_UUID", result.getDeviceUuid());
                AppUtils.putLongPref("KEY_USER_ID", result.getUserId());
                AppUtils.putBooleanPref("KEY_DELETE_USER", false);
                AppUtils.putBooleanPref("KEY_LOGOUT_USER", false);
                AppUtils.putIntPref("KEY_LAST_LOGIN_TYPE", 0);
                EventBus.getDefault().post(new LoginEvent());
                EventBus.getDefault().post(new UpdateUserInfoEvent(new UserInfoRT(result)));
                MediaUtils2.recordFirstRegister(loginActivity.self);
                loadingDialog.dismiss();

                // After a logout the user goes to MainActivity. Otherwise a single
                // CallBackDialogLoginEvent reports the entry point, and the first true flag wins
                // in this order: sync 3, vip 4, center 5, tips 1, shared 6, sharing 7, score 8,
                // else 0.
                if (loginActivity.fromLogout) {
                    Intent intent = new Intent(loginActivity.self, MainActivity.class);
                    loginActivity.startActivity(intent);
                    loginActivity.overridePendingTransition(R.anim.in_from_right, R.anim.out_to_left);
                } else {
                    // 此时还在登录界面，需要抛事件让后续界面处理

                    if (loginActivity.fromSync) {
                        EventBus.getDefault().post(new CallBackDialogLoginEvent(3));
                    } else if (loginActivity.fromVip) {
                        EventBus.getDefault().post(new CallBackDialogLoginEvent(4));
                    } else if (loginActivity.fromCenter) {
                        EventBus.getDefault().post(new CallBackDialogLoginEvent(5));
                    } else if (loginActivity.fromTips) {
                        EventBus.getDefault().post(new CallBackDialogLoginEvent(1));
                    } else if (loginActivity.fromShared) {
                        EventBus.getDefault().post(new CallBackDialogLoginEvent(6));
                    } else if (loginActivity.fromSharing) {
                        EventBus.getDefault().post(new CallBackDialogLoginEvent(7));
                    } else if (loginActivity.fromScore) {
                        EventBus.getDefault().post(new CallBackDialogLoginEvent(8));
                    } else {
                        EventBus.getDefault().post(new CallBackDialogLoginEvent(0));
                    }
                }
                // Both login screens close. LoginActivity finishes through mainHandler, so that
                // call runs on the main thread.
                ActivityUtils.finishActivity(LoginRegisterActivity.class);
                InitApp.mainHandler.post(() -> loginActivity.finish());
            } else if (result.getStatusCode() == 422) {
                loadingDialog.dismiss();
                result.handleStatusCode();
                loginActivity.loginPass = false;
                loginActivity.verifyCodeView.setVisibility(View.VISIBLE);
                loginActivity.pwdEdit.setVisibility(View.GONE);
            } else {
                loadingDialog.dismiss();
                result.handleStatusCode();
            }
        } else {
            loadingDialog.dismiss();
            ToastUtils.showShort("网络异常");
        }
        InitApp.initLock.release();
    }
}
