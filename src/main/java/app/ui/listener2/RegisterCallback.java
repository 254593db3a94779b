/*
 * Handles the server reply to a registration request. A successful reply stores the device id,
 * user id and login flags. It then broadcasts login and user-info events and picks a follow-up
 * from the activity's origin flags before closing the login screens. A 422 reply switches the
 * screen to code verification, and any other failure goes to the result's status handling.
 * InitApp.initLock is released after a transport failure and at the end of the response handling.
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
import com.lanbenia.obdedex.ui.activity.LoginRegisterActivity;
import com.lanbenia.obdedex.ui.activity.MainActivity;
import com.lanbenia.obdedex.ui.activity.RegisterActivity;

import app.backup.CommonUtils;
import app.backup.MediaUtils2;
import app.obdedex.core.AppUtils;
import app.ui.dialog.LoadingDialog;
import okhttp3.Call;
import okhttp3.Callback;
import okhttp3.Response;
import okhttp3.ResponseBody;
import org.greenrobot.eventbus.EventBus;

import java.io.IOException;

public class RegisterCallback implements Callback {
    public final RegisterActivity activity;
    public final LoadingDialog loadingDialog;

    public RegisterCallback(RegisterActivity activity, LoadingDialog loadingDialog) {
        this.activity = activity;
        this.loadingDialog = loadingDialog;
    }

    /**
     * Mirrors the end of onResponse: the dialog closes and the init lock is released, so anything
     * waiting on it is not left blocked.
     */
    @Override
    public void onFailure(Call call, IOException e) {
        loadingDialog.dismiss();
        InitApp.initLock.release();
    }

    @Override
    public void onResponse(Call call, Response response) throws IOException {
        ResponseBody body = response.body();
        if (body != null) {
            String rt = body.string();
            LoginResult result = CommonUtils.getGson().fromJson(rt, LoginResult.class);
            if (result.isSuccessful()) {
                // These preferences record the new session: device UUID, user id, cleared delete
                // and logout flags, and last login type 0.
                AppUtils.putStringPref("KEY_DEVICE_UUID", result.getDeviceUuid());
                AppUtils.putLongPref("KEY_USER_ID", result.getUserId());
                AppUtils.putBooleanPref("KEY_DELETE_USER", false);
                AppUtils.putBooleanPref("KEY_LOGOUT_USER", false);
                AppUtils.putIntPref("KEY_LAST_LOGIN_TYPE", 0);

                EventBus.getDefault().post(new LoginEvent());
                // The user-info event is built from the login result, so listeners get the new
                // user data without another request.
                EventBus.getDefault().post(new UpdateUserInfoEvent(new UserInfoRT(result)));
                MediaUtils2.recordFirstRegister(activity.self);
                // The dialog is dismissed in every branch, so each path closes it before it
                // returns.
                loadingDialog.dismiss();
                // Only the first true flag applies. A screen opened after account deletion goes
                // back to MainActivity. The other origins post a CallBackDialogLoginEvent with
                // their code: sync 3, vip 4, center 5, tips 1, shared 6, sharing 7 and score 8,
                // with 0 when no flag is set.
                if (activity.fromDelete) {
                    Intent intent = new Intent(activity.self, MainActivity.class);
                    activity.startActivity(intent);
                    activity.overridePendingTransition(R.anim.in_from_right, R.anim.out_to_left);
                } else if (activity.fromSync) {
                    EventBus.getDefault().post(new CallBackDialogLoginEvent(3));
                } else if (activity.fromVip) {
                    EventBus.getDefault().post(new CallBackDialogLoginEvent(4));
                } else if (activity.fromCenter) {
                    EventBus.getDefault().post(new CallBackDialogLoginEvent(5));
                } else if (activity.fromTips) {
                    EventBus.getDefault().post(new CallBackDialogLoginEvent(1));
                } else if (activity.fromShared) {
                    EventBus.getDefault().post(new CallBackDialogLoginEvent(6));
                } else if (activity.fromSharing) {
                    EventBus.getDefault().post(new CallBackDialogLoginEvent(7));
                } else if (activity.fromScore) {
                    EventBus.getDefault().post(new CallBackDialogLoginEvent(8));
                } else {
                    EventBus.getDefault().post(new CallBackDialogLoginEvent(0));
                }

                // Finishes the LoginRegisterActivity, and activity.finish() is posted to the main
                // handler so it runs on the main thread.
                ActivityUtils.finishActivity(LoginRegisterActivity.class);
                InitApp.mainHandler.post(() -> {
                    activity.finish();
                });
            } else if (result.getStatusCode() == 422) {
                loadingDialog.dismiss();
                result.handleStatusCode();
                activity.fromLoginPass = false;
                activity.verifyCodeView.setVisibility(View.VISIBLE);
            } else {
                loadingDialog.dismiss();
                result.handleStatusCode();
            }
        } else {
            loadingDialog.dismiss();
            ToastUtils.showShort("网络异常");
        }

        // Runs after every body branch, matching the release in onFailure.
        InitApp.initLock.release();
    }
}
