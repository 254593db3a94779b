package app.ui.listener2;

import android.content.Intent;
import android.view.View;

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
import c.d.a.c.a;
import h.f_2;
import h.g_2;
import h.j0;
import h.k0;
import j.b.a.c_2;

import java.io.IOException;

/**
 * Handles the register response. The failure path and each normal response path dismiss the
 * loading dialog and end by releasing InitApp.initLock.
 */
public class RegisterCallback implements g_2 {
    public final RegisterActivity activity;
    public final LoadingDialog loadingDialog;

    public RegisterCallback(RegisterActivity activity, LoadingDialog loadingDialog) {
        this.activity = activity;
        this.loadingDialog = loadingDialog;
    }

    @Override
    public void onFailure(f_2 call, IOException e) {
        loadingDialog.dismiss();
        InitApp.initLock.release();
    }

    @Override
    public void onResponse(f_2 call, j0 response) throws IOException {
        k0 body = response.h_4;
        if (body != null) {
            String rt = body.string();
            LoginResult result = CommonUtils.getGson().b(rt, LoginResult.class);
            if (result.isSuccessful()) {
                // The identity and login flags are written before any of the events below are
                // sent.
                AppUtils.putStringPref("KEY_DEVICE_UUID", result.getDeviceUuid());
                AppUtils.putLongPref("KEY_USER_ID", result.getUserId());
                AppUtils.putBooleanPref("KEY_DELETE_USER", false);
                AppUtils.putBooleanPref("KEY_LOGOUT_USER", false);
                AppUtils.putIntPref("KEY_LAST_LOGIN_TYPE", 0);

                c_2.b().g(new LoginEvent());
                c_2.b().g(new UpdateUserInfoEvent(new UserInfoRT(result)));
                MediaUtils2.recordFirstRegister(activity.self);
                loadingDialog.dismiss();
                // The from flags are tested in this order, and only the first true one acts.
                // fromDelete opens MainActivity; each other flag sends a CallBackDialogLoginEvent
                // with its own code, and 0 is sent when no flag is set.
                if (activity.fromDelete) {
                    Intent intent = new Intent(activity.self, MainActivity.class);
                    activity.startActivity(intent);
                    activity.overridePendingTransition(R.anim.in_from_right, R.anim.out_to_left);
                } else if (activity.fromSync) {
                    c_2.b().g(new CallBackDialogLoginEvent(3));
                } else if (activity.fromVip) {
                    c_2.b().g(new CallBackDialogLoginEvent(4));
                } else if (activity.fromCenter) {
                    c_2.b().g(new CallBackDialogLoginEvent(5));
                } else if (activity.fromTips) {
                    c_2.b().g(new CallBackDialogLoginEvent(1));
                } else if (activity.fromShared) {
                    c_2.b().g(new CallBackDialogLoginEvent(6));
                } else if (activity.fromSharing) {
                    c_2.b().g(new CallBackDialogLoginEvent(7));
                } else if (activity.fromScore) {
                    c_2.b().g(new CallBackDialogLoginEvent(8));
                } else {
                    c_2.b().g(new CallBackDialogLoginEvent(0));
                }

                a.a(LoginRegisterActivity.class);
                // finish is posted to InitApp.mainHandler rather than called here, so it runs
                // there whatever thread delivers this response.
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
            ToastUtils.a("网络异常");
        }

        // Reached once on every response path that does not throw.
        InitApp.initLock.release();
    }
}
