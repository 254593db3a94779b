/*
 * Checks the register form in order: privacy checkbox, phone number, then password. The first
 * failing check shows a toast and stops. When all pass, an analytics event is logged, a loading
 * dialog is shown, and RegisterTask runs in the background with that dialog and the password.
 */
package app.ui.listener2;

import android.text.TextUtils;
import android.view.View;

import app.backup.ProfiledRunner;
import app.support.common.helper.StringFormatter;
import app.ui.dialog.LoadingDialog;

import com.blankj.utilcode.util.ToastUtils;
import com.lanbenia.obdedex.ui.activity.RegisterActivity;

public class RegisterSubmitListener implements View.OnClickListener {
    public final RegisterActivity activity;

    public RegisterSubmitListener(RegisterActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View view) {
        if (!activity.privacyCheck.isChecked()) {
            ToastUtils.showShort("请勾选《服务条款》和《隐私政策》");
            return;
        }
        // The password is read from the edit text, while the phone number comes from the
        // activity's tempPhoneNum field.
        String password = StringFormatter.textOf(activity.pwdEdit);
        if (TextUtils.isEmpty(activity.tempPhoneNum)) {
            ToastUtils.showShort("请输入手机号");
            return;
        }
        if (TextUtils.isEmpty(password)) {
            ToastUtils.showShort("请输入密码");
            return;
        }
        activity.analytics.onEvent("um_event_sign_up_from_account_count");
        LoadingDialog loadingDialog = new LoadingDialog(activity.self);
        loadingDialog.show();
        ProfiledRunner.runInBackground(new RegisterTask(this, loadingDialog, password));
    }
}
