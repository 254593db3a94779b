/*
 * Non-cancelable login chooser dialog offering WeChat login, phone login, a close button and links
 * to the terms and privacy pages. WeChat login requires the privacy checkbox and logs an analytics
 * event. It then either uses the already initialised InitApp.mApi at once, or first posts a config
 * query whose WxLoginCallback initialises the API and calls back into sendWxAuth. Close and phone
 * login are delegated to the listener, which decides whether this dialog is dismissed.
 */
package app.ui.dialog;

import android.app.Dialog;
import android.graphics.Paint;
import android.view.View;
import android.widget.CheckBox;
import android.widget.TextView;

import app.backup.MediaUtils2;
import app.net.HttpClient;
import app.remotedata.DefaultStylePageUtils;

import com.blankj.utilcode.util.ToastUtils;
import com.lanbenia.obdedex.BaseActivity;
import com.lanbenia.obdedex.InitApp;
import com.lanbenia.obdedex.R;
import com.tencent.mm.opensdk.modelmsg.SendAuth;
import com.tencent.mm.opensdk.openapi.IWXAPI;

import java.util.HashMap;

public class WxLoginDialog extends Dialog implements View.OnClickListener {

    /**
     * Supplies the analytics tracker and serves as the context for the loading dialog and the
     * terms and privacy pages.
     */
    public BaseActivity activity;
    public WxLoginListener listener;

    public CheckBox privacyCheckBox;

    /**
     * When true, the phone-login button is refused with a toast, so only WeChat login can proceed.
     */
    public boolean isFriendInvite;

    public WxLoginDialog(BaseActivity context, boolean isFriendInvite, WxLoginListener listener) {
        super(context, R.style.BaseDialog2);
        this.activity = context;
        setContentView(R.layout.dialog_wx_login);
        setCancelable(false);
        setCanceledOnTouchOutside(false);
        this.listener = listener;
        this.isFriendInvite = isFriendInvite;

        privacyCheckBox = findViewById(R.id.check_privacy);
        findViewById(R.id.dialog_close).setOnClickListener(this);
        findViewById(R.id.go_wx_login).setOnClickListener(this);
        TextView phoneLogin = findViewById(R.id.go_phone_login);
        phoneLogin.setOnClickListener(this);
        phoneLogin.getPaint().setFlags(Paint.UNDERLINE_TEXT_FLAG); //下划线
        phoneLogin.getPaint().setAntiAlias(true);//抗锯齿
        findViewById(R.id.user_agreement_info).setOnClickListener(this);
        findViewById(R.id.privacy_info).setOnClickListener(this);
    }

    public final void sendWxAuth(IWXAPI wxApi, WxLoginDialog targetDialog) {
        // Without the WeChat app it stops with a toast, and the listener is never told.
        if (!wxApi.isWXAppInstalled()) {
            ToastUtils.showShort("您还未安装微信客户端");
            return;
        }
        // The listener is notified before sendReq, on every attempt that passes the installed-app
        // check.
        listener.onWxLogin(targetDialog);
        SendAuth.Req req = new SendAuth.Req();
        req.scope = "snsapi_userinfo"; //应用授权作用域，如获取用户个人信息则填写snsapi_userinfo
        // Fixed state value sent with the request; the auth response carries it back so the reply
        // can be matched to this kind of request.
        req.state = "app_wx_login";
        wxApi.sendReq(req);
    }

    @Override
    public void onClick(View v) {
        if (MediaUtils2.isFastClick())
            return;
        switch (v.getId()) {
            case R.id.dialog_close: {
                // Close does not dismiss here; the listener decides what to do with the dialog.
                listener.onClose(this);
                break;
            }
            case R.id.go_wx_login: {
                // An unchecked privacy box shows a toast and stops before any analytics or network
                // call.
                if (!privacyCheckBox.isChecked()) {
                    ToastUtils.showShort("请勾选《服务条款》和《隐私政策》");
                    break;
                }
                //微信登录
                activity.analytics.onEvent("um_event_wechat_login");
                IWXAPI wxApi = InitApp.mApi;
                if (wxApi == null) {
                    // 尚未初始化微信 API 时，先向服务端查询微信配置
                    HashMap<String, String> params = new HashMap<>();

                    params.put("package_name", InitApp.getContext().getPackageName());
                    // The loading dialog is handed to WxLoginCallback, which dismisses it on both
                    // failure and response.
                    LoadingDialog loadingDialog = new LoadingDialog(WxLoginDialog.this.activity);
                    loadingDialog.show();
                    // this is passed both as the dialog that sends the auth and as the target
                    // given to the listener.
                    HttpClient.HttpClientHolder.instance.post("https://user-service.example/api/user/query_wechat_config/",
                            params, new WxLoginCallback(this, loadingDialog, this));
                    break;
                }
                // With the API already initialised, the config query is skipped and auth is sent
                // at once.
                this.sendWxAuth(wxApi, this);
                break;
            }
            case R.id.go_phone_login: {
                // This check runs before the analytics event, so a refused phone login logs
                // nothing.
                if (isFriendInvite) {
                    ToastUtils.showShort("好友邀请只支持微信登录");
                    return;
                }

                activity.analytics.onEvent("um_event_phone_login");
                listener.onPhoneLogin(this);
                break;
            }
            case R.id.user_agreement_info: {
                DefaultStylePageUtils.openTermsOfService(activity);
                break;
            }
            case R.id.privacy_info: {
                DefaultStylePageUtils.openPrivacyPolicy(activity);
                break;
            }
        }
    }

    /**
     * Each callback receives the dialog it concerns, so one listener can serve several dialogs and
     * dismiss the right one.
     */
    public interface WxLoginListener {
        void onClose(WxLoginDialog self);

        void onWxLogin(WxLoginDialog self);

        void onPhoneLogin(WxLoginDialog self);

    }
}
