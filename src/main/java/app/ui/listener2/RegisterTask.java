/*
 * Background step that submits the register screen's form. It first takes a permit from
 * InitApp.initLock. It then builds the request body from the activity's phone number, the MD5 of
 * the password, stored device data and, unless the screen came from password login, the SMS code.
 * The body is posted with RegisterCallback handling the reply. An interrupted wait or an empty SMS
 * code ends the step early with a toast and the dialog closed.
 */
package app.ui.listener2;

import android.text.TextUtils;

import com.blankj.utilcode.util.ToastUtils;
import com.lanbenia.obdedex.InitApp;
import com.lanbenia.obdedex.ui.activity.RegisterActivity;

import java.util.HashMap;
import java.util.concurrent.Semaphore;

import common.util.FileUtils;
import app.base.lib.util.DeviceInfo;
import app.obdedex.core.AppUtils;
import app.ui.dialog.LoadingDialog;
import app.backup.CommonUtils;
import app.net.HttpClient;
import app.support.common.helper.StringFormatter;

public final class RegisterTask implements Runnable {

    public final RegisterSubmitListener host;
    public final LoadingDialog progressDialog;
    public final String password;

    public RegisterTask(RegisterSubmitListener host, LoadingDialog progressDialog, String password) {
        this.host = host;
        this.progressDialog = progressDialog;
        this.password = password;
    }

    @Override
    public final void run() {
        RegisterSubmitListener host = this.host;
        LoadingDialog progressDialog = this.progressDialog;
        String password = this.password;
        RegisterActivity activity = host.activity;
        Semaphore semaphore = null;
        try {
            semaphore = InitApp.initLock;
            // acquire blocks until a permit is free. If it is interrupted, no permit was taken, so
            // that path has nothing to release.
            semaphore.acquire();
        } catch (InterruptedException e) {
            e.printStackTrace();
            progressDialog.dismiss();
            ToastUtils.showShort("系统繁忙，请重试");
            return;
        }
        DeviceInfo deviceInfo = DeviceInfo.current();
        //组装参数
        HashMap<String, String> body = new HashMap<>();
        body.put("package_name", activity.getPackageName());
        body.put("phone_num", activity.tempPhoneNum);
        // Only the MD5 digest of the password goes into the body.
        body.put("password", CommonUtils.md5(password));
        // Falls back to an empty string when no device UUID has been stored.
        body.put("device_uuid", AppUtils.getPrefs().getString("KEY_DEVICE_UUID", ""));
        body.put("device_platform", deviceInfo.platform);
        body.put("device_model", FileUtils.getDeviceModel());
        // 非密码登录时需要短信验证码
        if (!activity.fromLoginPass) {
            String verifyCode = StringFormatter.textOf(activity.smsCodeEdit);
            if (TextUtils.isEmpty(verifyCode)) {
                ToastUtils.showShort("请输入短信验证码");
                progressDialog.dismiss();
                // This early exit gives the permit back before returning.
                semaphore.release();
                return;
            }
            body.put("verify_code", verifyCode);
        }
        //发送请求
        HttpClient.HttpClientHolder.instance.post("https://account.example/api/user/login/", body, new RegisterCallback(activity, progressDialog));
    }
}
