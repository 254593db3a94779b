/*
 * Receives the result of a WeChat sign-in request. The shared SDK handle taken from InitApp reads
 * the launching intent and calls back onReq or onResp on this activity. On a successful SendAuth
 * reply, the authorization code is sent as an in-app local broadcast under the login-status
 * action, where app code listening for that action can pick it up. Cancel and denial are only
 * logged, and only when CompanyConfig is enabled. The activity finishes after each response it
 * receives.
 */
package com.draveto.module.smartapp.style.defaultstyle.user.wechat;

import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.util.Log;

import androidx.localbroadcastmanager.content.LocalBroadcastManager;

import c.a.a.m.fragment.CompanyConfig;
import com.lanbenia.obdedex.InitApp;

import com.google.gson.Gson;
import com.draveto.module.smartapp.base.BaseActivity;
import com.tencent.mm.opensdk.constants.ConstantsAPI;
import com.tencent.mm.opensdk.modelbase.BaseReq;
import com.tencent.mm.opensdk.modelbase.BaseResp;
import com.tencent.mm.opensdk.modelmsg.SendAuth;
import com.tencent.mm.opensdk.openapi.IWXAPI;
import com.tencent.mm.opensdk.openapi.IWXAPIEventHandler;
import com.tencent.mm.opensdk.openapi.WXAPIFactory;

public class WXEntryActivity extends BaseActivity implements IWXAPIEventHandler {

    public final static String TAG = WXEntryActivity.class.getSimpleName();

    public IWXAPI api;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // The handle is the app-wide InitApp.mApi and is not created here, so this activity
        // depends on InitApp having set it up first.
        api = InitApp.mApi;
        try {
            Intent httpIntent = getIntent();
            // Any exception while parsing the launching intent is printed and dropped, and the
            // activity stays open.
            api.handleIntent(httpIntent, this);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    @Override
    public void onNewIntent(Intent intent) {
        super.onNewIntent(intent);
        // Replacing the stored intent makes later getIntent() calls read the newest intent,
        // including the token fallback in onResp, and not the one that first started the activity.
        setIntent(intent);
        api.handleIntent(intent, this);
    }

    @Override
    public void onReq(BaseReq req) {
        // Only sign-in requests are looked at; every other request type passes through without
        // logging.
        if (req instanceof SendAuth.Req) {
            SendAuth.Req authReq = (SendAuth.Req) req;
            if (CompanyConfig.instance.isEnabled()) {
                Log.d(TAG, "WeChatPay onResp,  resp: " + new Gson().toJson(authReq));
            }
        }
    }

    @Override
    public void onResp(BaseResp resp) {
        // Responses of any other type skip the switch but still reach finish() below.
        if (resp.getType() == ConstantsAPI.COMMAND_SENDAUTH) {
            // This cast relies on the type check above, which makes a SendAuth response the only
            // kind that can get here.
            SendAuth.Resp response = (SendAuth.Resp) resp;
            Log.d("test", "resp.errCode:" + resp.errCode);

            switch (resp.errCode) {
                case BaseResp.ErrCode.ERR_USER_CANCEL:
                    if (CompanyConfig.instance.isEnabled()) {
                        Log.d(TAG, "WeChatPay onResp,  user canceled");
                    }
                    break;
                case BaseResp.ErrCode.ERR_OK:
                    String code = response.code;
                    // 兼容某些情况下，通过onResp方法获取不到code的情况
                    if (TextUtils.isEmpty(code)) {
                        // Reads the code from this extra of the current intent when the response
                        // object carries none.
                        code = getIntent().getStringExtra("_wxapi_sendauth_resp_token");
                    }
                    // If both sources are empty, nothing is broadcast, so listeners never hear
                    // about this sign-in.
                    if (!TextUtils.isEmpty(code)) {
                        Intent wechatLoginIntent = new Intent("com.draveto.module.smartapp.ACTION_WECHAT_LOGIN_STATUS_CHANGED");
                        wechatLoginIntent.putExtra("extra_wechat_login_code", code);
                        // A local broadcast is delivered only inside this app's process.
                        LocalBroadcastManager.getInstance(getApplicationContext()).sendBroadcast(wechatLoginIntent);
                    }
                    break;
                case BaseResp.ErrCode.ERR_AUTH_DENIED:
                    if (CompanyConfig.instance.isEnabled()) {
                        Log.d(TAG, "WeChatPay onResp,  resp: " + new Gson().toJson(response));
                    }
                    break;
                default:
                    break;
            }
        }
        // Finishing on every response keeps this screen from lingering after WeChat returns
        // control.
        finish();
    }

}
