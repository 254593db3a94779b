/*
 * Requests an SMS verification code for the register screen's phone number. After a fast-click
 * check, the number must be non-empty and pass a simple mobile-number check. Only then are the
 * package name and number posted while a loading dialog shows. RegisterCountdownCallback gets the
 * response and the dialog.
 */
package app.ui.listener2;

import android.text.TextUtils;
import android.view.View;

import app.backup.MediaUtils2;
import app.net.HttpClient;
import app.ui.dialog.LoadingDialog;

import com.blankj.utilcode.util.RegexUtils;
import com.blankj.utilcode.util.ToastUtils;
import com.lanbenia.obdedex.ui.activity.RegisterActivity;

import java.util.HashMap;

public class SendSmsCodeListener implements View.OnClickListener {
    public final RegisterActivity activity;

    public SendSmsCodeListener(RegisterActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View view) {
        // When isFastClick reports true, the click is ignored before any validation or request.
        if (MediaUtils2.isFastClick()) {
            return;
        }
        RegisterActivity activity = this.activity;
        if (TextUtils.isEmpty(activity.tempPhoneNum)) {
            ToastUtils.showShort("请输入手机号");
        } else if (!RegexUtils.isMobileSimple(activity.tempPhoneNum)) {
            ToastUtils.showShort("请输入正确的手机号");
        } else {
            HashMap<String, String> map = new HashMap<>();
            map.put("package_name", activity.getPackageName());
            map.put("phone_num", activity.tempPhoneNum);
            LoadingDialog loadingDialog = new LoadingDialog(activity.self);
            loadingDialog.show();
            HttpClient.HttpClientHolder.instance.post("https://auth.example/api/user/send_sms_verify_code/", map, new RegisterCountdownCallback(activity, loadingDialog));
        }
    }
}
