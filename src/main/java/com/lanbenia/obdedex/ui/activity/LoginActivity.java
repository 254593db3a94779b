/*
 * Shows the login screen for a known phone number, with either an SMS-code row or a password
 * field, or, when reached after logout with a stored non-zero last login type, a WeChat login
 * button. onCreate copies the caller's flags from intent extras, picks which panel to show, and
 * registers the activity on the default EventBus. Clicks pass the real work elsewhere: SMS code
 * requests and WeChat config lookups go out as HttpClient posts, and phone login runs a LoginTask
 * in the background, each given this activity and an open LoadingDialog. A CallBackWxLoginEvent
 * delivered on the main thread opens MainActivity and closes both login screens.
 */
package com.lanbenia.obdedex.ui.activity;

import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;

import app.activitystack.ActivityStack;
import app.common.base.util.PhoneUtils;
import app.obdedex.core.AppUtils;
import app.obdedex.core.UserManager;
import app.ui.listener2.LoginSmsCallback;
import app.ui.listener2.LoginTask;
import app.ui.listener2.WxConfigCallback;
import app.ui.dialog.LoadingDialog;
import app.ui.click.ClickListener;
import app.backup.MediaUtils2;
import app.backup.ProfiledRunner;
import app.net.HttpClient;

import com.blankj.utilcode.util.ToastUtils;
import com.lanbenia.obdedex.BaseActivity;
import com.lanbenia.obdedex.InitApp;
import com.lanbenia.obdedex.R;
import com.lanbenia.obdedex.data.events.CallBackWxLoginEvent;
import com.lanbenia.obdedex.data.events.WxSdkLoginEvent;
import com.lanbenia.obdedex.utils.timer.CountDownTimerListener;
import com.tencent.mm.opensdk.modelmsg.SendAuth;
import com.tencent.mm.opensdk.openapi.IWXAPI;

import java.util.HashMap;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

public class LoginActivity
extends BaseActivity
implements View.OnClickListener {
    public static final int DEFAULT_FLAG = 0;
    public View verifyCodeView;
    public ImageView headImage;
    public CountDownTimerListener countDownListener;
    public EditText smsCodeEdit;
    public EditText pwdEdit;
    public EditText phoneEdit;
    public TextView getSmsButton;
    /**
     * Entry-point flags copied from intent extras in onCreate, each false when its extra is
     * absent.
     */
    public boolean fromSharing;
    public boolean fromCenter;
    public boolean fromShared;
    public boolean fromLogout;
    public boolean fromVip;
    public boolean fromScore;
    /**
     * When true, the phone panel shows the password field instead of the SMS code row.
     */
    public boolean loginPass;
    public boolean fromTips;
    /**
     * Number used by the SMS and login requests: after logout it comes from the stored user info,
     * otherwise from the EXTRA_TEMP_PHONE_NUM extra, and it is null when that extra is missing.
     */
    public String phoneNum;
    public boolean fromSync;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Without extras nothing is set up: no layout, no click handlers and no EventBus
        // registration.
        if (!this.hasExtras()) {
            return;
        }
        boolean isValid = false;
        Intent intent = this.getIntent();
        if (intent != null) {
            this.fromLogout = intent.getBooleanExtra("EXTRA_FROM_LOGOUT", false);
            // Coming from logout, the number comes from the signed-in user's stored info, and
            // ActivityStack is asked to finish every activity except this class.
            if (this.fromLogout) {
                this.phoneNum = UserManager.getUserInfo().getPhoneNum();
                ActivityStack.finishAllExcept(LoginActivity.class);
            } else {
                this.phoneNum = intent.getStringExtra("EXTRA_TEMP_PHONE_NUM");
            }
            this.fromSync = intent.getBooleanExtra("EXTRA_FROM_SYNC", false);
            this.fromVip = intent.getBooleanExtra("EXTRA_FROM_VIP", false);
            this.loginPass = intent.getBooleanExtra("EXTRA_LOGIN_PASS", false);
            this.fromCenter = intent.getBooleanExtra("EXTRA_FROM_CENTER", false);
            this.fromTips = intent.getBooleanExtra("EXTRA_FROM_TIPS", false);
            this.fromShared = intent.getBooleanExtra("EXTRA_FROM_SHARED", false);
            this.fromSharing = intent.getBooleanExtra("EXTRA_FROM_SHARING", false);
            this.fromScore = intent.getBooleanExtra("EXTRA_FROM_SCORE", false);
            isValid = true;
        }
        // isValid stays false only when getIntent() returned null, in which case the screen ends
        // through finishWithAnimation(false) before any layout is set.
        if (!isValid) {
            this.finishWithAnimation(false);
            return;
        }
        this.setContentView(R.layout.activity_login);
        // The toolbar back action matches onBackPressed: after logout, when the earlier screens
        // were asked to finish, it returns to the main screen, and otherwise it just finishes.
        this.setBackListener(new ClickListener(){

            @Override
            public void onViewClick(View v) {
                if (LoginActivity.this.fromLogout) {
                    ActivityStack.backToMain();
                } else {
                    LoginActivity.this.finish();
                }
            }
        });
        View userImgView = this.findViewById(R.id.layout_user_img);
        View phoneLoginView = this.findViewById(R.id.layout_phone);
        View wxLoginView = this.findViewById(R.id.layout_wx);
        this.phoneEdit = (EditText)this.findViewById(R.id.et_phone);
        this.pwdEdit = (EditText)this.findViewById(R.id.et_pwd);
        // After logout the avatar is shown and the panel follows the last login type saved in
        // prefs, which defaults to 0 (phone) when none is stored. In the WeChat branch the phone
        // views are never wired, so wx_login is the only click handled there.
        if (this.fromLogout) {
            userImgView.setVisibility(View.VISIBLE);
            this.headImage = (ImageView)this.findViewById(R.id.head_img_iv);
            UserManager.loadHeadImage(this.self, this.headImage, true);
            int loginType = AppUtils.getPrefs().getInt("KEY_LAST_LOGIN_TYPE", 0);
            // Type 0 shows the phone login, any other type the WeChat login
            if (loginType == 0) {
                phoneLoginView.setVisibility(View.VISIBLE);
                wxLoginView.setVisibility(View.GONE);
                this.initPhoneLoginViews();
            } else {
                phoneLoginView.setVisibility(View.GONE);
                wxLoginView.setVisibility(View.VISIBLE);
                this.findViewById(R.id.wx_login).setOnClickListener(this);
            }
        } else {
            userImgView.setVisibility(View.GONE);
            this.initPhoneLoginViews();
        }
        // Registration lets onMessageEvent receive CallBackWxLoginEvent; EventBus needs at least
        // one @Subscribe method on the class, and onMessageEvent is that method.
        EventBus.getDefault().register(this);
    }

    /**
     * Fills the phone field with phoneNum and locks it (no focus, no key listener), so requests
     * always use phoneNum and never typed text. loginPass decides whether the password field or
     * the SMS code row is shown. This must run after onCreate has looked up phoneEdit and pwdEdit.
     */
    public final void initPhoneLoginViews() {
        this.smsCodeEdit = (EditText)this.findViewById(R.id.et_sms_code);
        this.getSmsButton = (TextView)this.findViewById(R.id.btn_get_sms);
        this.verifyCodeView = this.findViewById(R.id.verify_code_view);
        this.phoneEdit.setText(this.phoneNum);
        this.phoneEdit.setFocusable(false);
        this.phoneEdit.setFocusableInTouchMode(false);
        this.phoneEdit.setKeyListener(null);
        if (!this.loginPass) {
            this.verifyCodeView.setVisibility(View.VISIBLE);
            this.pwdEdit.setVisibility(View.GONE);
        } else {
            this.verifyCodeView.setVisibility(View.GONE);
            this.pwdEdit.setVisibility(View.VISIBLE);
        }
        this.findViewById(R.id.phone_login).setOnClickListener(this);
        this.findViewById(R.id.tv_forget_pwd).setOnClickListener(this);
        this.getSmsButton.setOnClickListener(this);
    }

    /**
     * Without the WeChat app installed it only shows a toast. Otherwise it posts
     * WxSdkLoginEvent(2) first, then sends an auth request with scope snsapi_userinfo and a fixed
     * state string, which the SDK hands to the WeChat app.
     */
    public final void requestWxLogin(IWXAPI wxapi) {
        if (!wxapi.isWXAppInstalled()) {
            ToastUtils.showShort("您还未安装微信客户端");
            return;
        }
        EventBus.getDefault().post(new WxSdkLoginEvent(2));
        SendAuth.Req req = new SendAuth.Req();
        req.scope = "snsapi_userinfo";
        req.state = "diandi_wx_login";
        wxapi.sendReq(req);
    }

    /**
     * Runs on the main thread. It starts MainActivity with a slide transition and finishes any
     * LoginRegisterActivity in the stack. Its own finish is posted to the main handler, so it runs
     * after this event callback has returned.
     */
    @Subscribe(threadMode=ThreadMode.MAIN)
    public void onMessageEvent(CallBackWxLoginEvent event) {
        Intent intent = new Intent(this.self, MainActivity.class);
        this.startActivity(intent);
        this.overridePendingTransition(R.anim.in_from_right, R.anim.out_to_left);
        ActivityStack.finishActivity(LoginRegisterActivity.class);
        InitApp.mainHandler.post(() -> this.finish());
    }

    @Override
    public void onClick(View v) {
        boolean verified;
        // Debounces repeated taps: a click judged too fast does nothing.
        if (MediaUtils2.isFastClick()) {
            return;
        }
        Intent intent = null;
        switch (v.getId()) {
            case R.id.wx_login: {
                IWXAPI wxapi = InitApp.mApi;
                if (wxapi == null) {
                    // WeChat API not ready yet: query its config first
                    HashMap<String, String> param = new HashMap<>();
                    param.put("package_name", InitApp.getContext().getPackageName());
                    LoadingDialog dialog = new LoadingDialog(this.self);
                    dialog.show();
                    // WxConfigCallback receives this activity and the dialog already on screen;
                    // the request body holds only the package name.
                    HttpClient.HttpClientHolder.instance.post("https://login.example/api/user/query_wechat_config/", param, new WxConfigCallback(this, dialog));
                    return;
                }
                this.requestWxLogin(wxapi);
                return;
            }
            case R.id.btn_get_sms: {
                // Checks phoneNum, not the text of the locked field. Empty or null shows one
                // toast, a number PhoneUtils rejects shows another, and in neither case is a
                // request sent.
                if (TextUtils.isEmpty(this.phoneNum)) {
                    ToastUtils.showShort("请输入手机号");
                    return;
                }
                verified = PhoneUtils.isValid(this.phoneNum);
                if (!verified) {
                    ToastUtils.showShort("请输入正确的手机号");
                    return;
                }
                // The SMS request carries the package name and the number, and LoginSmsCallback is
                // handed this activity and the open dialog.
                HashMap<String, String> param = new HashMap<>();
                param.put("package_name", this.getPackageName());
                param.put("phone_num", this.phoneNum);
                LoadingDialog dialog = new LoadingDialog(this.self);
                dialog.show();
                HttpClient.HttpClientHolder.instance.post("https://login.example/api/user/send_sms_verify_code/", param, new LoginSmsCallback(this, dialog));
                break;
            }
            case R.id.phone_login: {
                // Phone login checks only that phoneNum is non-empty, not its format or the code
                // or password. LoginTask then runs off the main thread with this activity and the
                // dialog.
                if (TextUtils.isEmpty(this.phoneNum)) {
                    ToastUtils.showShort("请输入手机号");
                    return;
                }
                LoadingDialog dialog = new LoadingDialog(this.self);
                dialog.show();
                ProfiledRunner.runInBackground(new LoginTask(this, dialog));
                break;
            }
            case R.id.tv_forget_pwd: {
                // Passes phoneNum on under the same extra key this screen reads, so the next
                // screen gets the same number.
                intent = new Intent(this.self, ForgetPwdActivity.class);
                intent.putExtra("EXTRA_TEMP_PHONE_NUM", this.phoneNum);
                this.startActivity(intent);
                this.overridePendingTransition(R.anim.in_from_right, R.anim.out_to_left);
            }
        }
    }

    @Override
    public void onBackPressed() {
        // After logout, back goes to the main screen instead of the previous one; otherwise
        // goBack(true) handles it.
        if (this.fromLogout) {
            ActivityStack.backToMain();
        } else {
            this.goBack(true);
        }
    }

}
