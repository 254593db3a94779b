/*
 * Builds and sends a login request for the login activity, using either a hashed password or an
 * SMS code depending on the activity's loginPass flag. It first takes a permit from
 * InitApp.initLock. It then collects the package, phone, stored device UUID, platform and model,
 * and posts them with a LoginCallback holding the same activity and dialog. Empty input shows a
 * toast, closes the dialog and returns the permit.
 */
package app.ui.listener2;

import android.text.TextUtils;

import app.obdedex.core.AppUtils;
import app.backup.CommonUtils;
import app.net.HttpClient;
import app.ui.dialog.LoadingDialog;
import common.util.FileUtils;
import app.base.lib.util.DeviceInfo;
import app.support.common.helper.StringFormatter;

import com.blankj.utilcode.util.ToastUtils;
import com.lanbenia.obdedex.InitApp;
import com.lanbenia.obdedex.ui.activity.LoginActivity;

import java.util.HashMap;
import java.util.Objects;
import java.util.concurrent.Semaphore;

public final class LoginTask implements Runnable {

    public final LoginActivity activity;
    public final LoadingDialog dialog;

    public LoginTask(LoginActivity loginActivity, LoadingDialog loadingDialog) {
        this.activity = loginActivity;
        this.dialog = loadingDialog;
    }

    @Override
    public final void run() {
        LoginActivity loginActivity = this.activity;
        LoadingDialog loadingDialog = this.dialog;
        Objects.requireNonNull(loginActivity);
        try {
            Semaphore semaphore = InitApp.initLock;
            // Blocks until a permit is free. Inside this method, only the two empty-input returns
            // below release it.
            semaphore.acquire();
            DeviceInfo oaid = DeviceInfo.current();
            HashMap<String, String> params = new HashMap<String, String>();
            params.put("package_name", loginActivity.getPackageName());
            params.put("phone_num", loginActivity.phoneNum);
            // An empty string is sent when no device UUID has been stored.
            String uuid = AppUtils.getPrefs().getString("KEY_DEVICE_UUID", "");
            params.put("device_uuid", uuid);
            params.put("device_platform", oaid.platform);
            params.put("device_model", FileUtils.getDeviceModel());
            if (loginActivity.loginPass) {
                String pwd = StringFormatter.textOf(loginActivity.pwdEdit);
                if (TextUtils.isEmpty(pwd)) {
                    ToastUtils.showShort("请输入密码");
                    loadingDialog.dismiss();
                    semaphore.release();
                    return;
                }
                // The password is sent as its MD5 hash, never as the typed text.
                params.put("password", CommonUtils.md5(pwd));
            } else {
                String smsCode = StringFormatter.textOf(loginActivity.smsCodeEdit);
                if (TextUtils.isEmpty(smsCode)) {
                    ToastUtils.showShort("请输入短信验证码");
                    loadingDialog.dismiss();
                    semaphore.release();
                    return;
                }
                params.put("verify_code", smsCode);
            }
            HttpClient.HttpClientHolder.instance.post(
                    "https://account.backend.example/api/user/login/",
                    params,
                    new LoginCallback(loginActivity, loadingDialog));
        } catch (InterruptedException e) {
            // On interruption the user is asked to retry and the dialog is closed; no request is
            // sent.
            e.printStackTrace();
            ToastUtils.showShort("系统繁忙，请重试");
            loadingDialog.dismiss();
        }
    }
}
