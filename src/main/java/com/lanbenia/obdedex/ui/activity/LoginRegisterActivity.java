/*
 * Collects a typed phone number as the first step of login or registration and sends it to a
 * pre-check request. onCreate copies the caller's flags from intent extras, and when the caller
 * marks a deletion it asks ActivityStack to finish every other activity. Tapping next validates
 * the number, shows a LoadingDialog and posts the package name and the number. PreCheckCallback
 * takes over from there, receiving this activity, the dialog and the number.
 */
package com.lanbenia.obdedex.ui.activity;

import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import app.activitystack.ActivityStack;
import app.common.base.util.PhoneUtils;
import app.ui.listener2.PreCheckCallback;
import app.ui.dialog.LoadingDialog;
import app.backup.MediaUtils2;
import app.net.HttpClient;
import app.support.common.helper.StringFormatter;

import com.blankj.utilcode.util.ToastUtils;
import com.lanbenia.obdedex.BaseActivity;
import com.lanbenia.obdedex.R;

import java.util.HashMap;

public class LoginRegisterActivity
extends BaseActivity
implements View.OnClickListener {
    public EditText phoneEdit;
    public TextView nextButton;
    /**
     * Entry flags from the intent extras, each false when its extra is absent; only fromDelete
     * acts in onCreate, by asking ActivityStack to finish the other activities.
     */
    public boolean fromDelete;
    public boolean fromSharing;
    public boolean fromTips;
    public boolean fromSync;
    public boolean fromShared;
    public boolean fromCenter;
    public boolean fromScore;
    public boolean fromVip;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Without extras the activity sets no layout. If getIntent() returns null it also ends
        // through finishWithAnimation(false).
        if (this.hasExtras()) {
            boolean isValid = false;
            Intent intent = this.getIntent();
            if (intent != null) {
                this.fromDelete = intent.getBooleanExtra("EXTRA_FROM_DELETE", false);
                if (this.fromDelete) {
                    ActivityStack.finishAllExcept(LoginRegisterActivity.class);
                }
                this.fromSync = intent.getBooleanExtra("EXTRA_FROM_SYNC", false);
                this.fromVip = intent.getBooleanExtra("EXTRA_FROM_VIP", false);
                this.fromCenter = intent.getBooleanExtra("EXTRA_FROM_CENTER", false);
                this.fromTips = intent.getBooleanExtra("EXTRA_FROM_TIPS", false);
                this.fromShared = intent.getBooleanExtra("EXTRA_FROM_SHARED", false);
                this.fromSharing = intent.getBooleanExtra("EXTRA_FROM_SHARING", false);
                this.fromScore = intent.getBooleanExtra("EXTRA_FROM_SCORE", false);
                isValid = true;
            }
            if (!isValid) {
                this.finishWithAnimation(false);
                return;
            }
        } else {
            return;
        }
        this.setContentView(R.layout.activity_login_register);
        this.phoneEdit = (EditText)this.findViewById(R.id.et_phone);
        this.nextButton = (TextView)this.findViewById(R.id.next);
        this.nextButton.setOnClickListener(this);
        this.bindBackButton();
    }

    @Override
    public void onClick(View v) {
        // Debounces repeated taps: a click judged too fast does nothing.
        if (MediaUtils2.isFastClick()) {
            return;
        }
        if (v.getId() == R.id.next) {
            // Unlike LoginActivity, the number is read from the editable field on each tap, so it
            // reflects what was typed. Empty input and numbers PhoneUtils rejects each stop with a
            // toast before any request is sent.
            String phoneNum = StringFormatter.getText(this.phoneEdit);
            if (TextUtils.isEmpty(phoneNum)) {
                ToastUtils.showShort("请输入手机号");
                return;
            }
            boolean valid = PhoneUtils.isValid(phoneNum);
            if (!valid) {
                ToastUtils.showShort("请输入正确的手机号");
                return;
            }
            HashMap<String, String> data = new HashMap<>();
            data.put("package_name", this.getPackageName());
            data.put("phone_num", phoneNum);
            LoadingDialog loadingDialog = new LoadingDialog(this);
            loadingDialog.show();
            // PreCheckCallback receives the validated number directly, because this screen keeps
            // no phone number field of its own.
            HttpClient.HttpClientHolder.instance.post("https://login.example/api/user/pre_check/", data, new PreCheckCallback(this, loadingDialog, phoneNum));
        }
    }

}
