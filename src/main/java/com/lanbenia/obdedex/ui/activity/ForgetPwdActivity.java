/*
 * Resets an account password for a phone number supplied by the caller. One button requests an SMS
 * verification code; the other sends the code and the new password to the account service. The
 * number comes from the intent and is shown in a field that cannot be edited, and both requests
 * send phoneNum, not the field text. Replies go to ForgetPwdCallback and to
 * ForgetPwdResponseCallback, which also receives the loading dialog.
 */
package com.lanbenia.obdedex.ui.activity;

import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import app.backup.CommonUtils;
import app.backup.MediaUtils2;
import app.net.HttpClient;
import app.common.base.util.PhoneUtils;
import app.support.common.helper.StringFormatter;
import app.ui.dialog.LoadingDialog;
import app.ui.listener2.ForgetPwdCallback;
import app.ui.listener2.ForgetPwdResponseCallback;

import com.blankj.utilcode.util.ToastUtils;
import com.lanbenia.obdedex.BaseActivity;
import com.lanbenia.obdedex.R;
import com.lanbenia.obdedex.utils.timer.CountDownTimerListener;

import java.util.HashMap;

public class ForgetPwdActivity extends BaseActivity implements View.OnClickListener {
    public String phoneNum;
    public EditText phoneEdit, smsCodeEdit, newPwdEdit;
    public TextView getSmsButton, resetButton;
    public CountDownTimerListener countDownTimer;

    @Override
    public void onClick(View view) {
        // Rapid repeat taps are dropped before either button is handled.
        if (MediaUtils2.isFastClick()) {
            return;
        }
        int id = view.getId();
        if (id != R.id.btn_get_sms) {
            if (id == R.id.reset) {
                // Checks stop at the first failure with a toast: empty phone, phone rejected by
                // PhoneUtils, empty code, empty password. The phone is validated here because
                // onCreate only required it to be non-empty.
                String smsCode = StringFormatter.getText(this.smsCodeEdit);
                String newPwd = StringFormatter.getText(this.newPwdEdit);
                if (TextUtils.isEmpty(this.phoneNum)) {
                    ToastUtils.showShort("请输入手机号");
                } else if (!PhoneUtils.isValid(this.phoneNum)) {
                    ToastUtils.showShort("请输入正确的手机号");
                } else if (TextUtils.isEmpty(smsCode)) {
                    ToastUtils.showShort("请输入短信验证码");
                } else if (TextUtils.isEmpty(newPwd)) {
                    ToastUtils.showShort("请输入新密码");
                } else {
                    HashMap<String, String> params = new HashMap<>();
                    params.put("package_name", getPackageName());
                    params.put("phone_num", this.phoneNum);
                    params.put("verify_code", smsCode);
                    // Only the MD5 hash of the new password is sent, together with the package
                    // name, phone number and code.
                    params.put("password", CommonUtils.md5(newPwd));
                    // The loading dialog goes to ForgetPwdResponseCallback; nothing in this method
                    // dismisses it.
                    final LoadingDialog progress = new LoadingDialog(this.self);
                    progress.show();
                    HttpClient.HttpClientHolder.instance.post("https://account.example/api/user/reset_password/", params, new ForgetPwdResponseCallback(this, progress));
                }
            }
        } else if (TextUtils.isEmpty(this.phoneNum)) {
            ToastUtils.showShort("请输入手机号");
        } else if (!PhoneUtils.isValid(this.phoneNum)) {
            ToastUtils.showShort("请输入正确的手机号");
        } else {
            HashMap<String, String> params = new HashMap<>();
            params.put("package_name", getPackageName());
            params.put("phone_num", this.phoneNum);
            // The SMS request shows no loading dialog, and ForgetPwdCallback receives only the
            // activity.
            HttpClient.HttpClientHolder.instance.post("https://account.example/api/user/send_sms_verify_code/", params, new ForgetPwdCallback(this));
        }
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // When hasExtras() is false, the method returns before any layout is set.
        if (!hasExtras()) {
            return;
        }
        Intent intent = getIntent();
        // phoneNum is assigned inside the check, and a null intent or an empty extra finishes the
        // screen without a layout.
        boolean argsOK = (intent != null && !TextUtils.isEmpty(this.phoneNum = intent.getStringExtra("EXTRA_TEMP_PHONE_NUM")));
        if (!argsOK) {
            finishWithAnimation(false);
        } else {
            setContentView(R.layout.activity_forget_pwd);
            this.phoneEdit = (EditText) findViewById(R.id.et_phone);
            this.smsCodeEdit = (EditText) findViewById(R.id.et_sms_code);
            this.newPwdEdit = (EditText) findViewById(R.id.et_new_pwd);
            this.getSmsButton = (TextView) findViewById(R.id.btn_get_sms);
            this.resetButton = (TextView) findViewById(R.id.reset);
            bindBackButton();
            this.phoneEdit.setText(this.phoneNum);
            // Clearing both focus flags stops the field from being edited, so it always shows
            // phoneNum.
            this.phoneEdit.setFocusable(false);
            this.phoneEdit.setFocusableInTouchMode(false);
            this.getSmsButton.setOnClickListener(this);
            this.resetButton.setOnClickListener(this);
        }
    }
}
