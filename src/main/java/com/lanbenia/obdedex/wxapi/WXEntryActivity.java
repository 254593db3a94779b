/*
 * Receives WeChat SDK callbacks and turns a successful authorization into a background login.
 * onCreate registers with EventBus and passes the launching intent to the shared IWXAPI, which
 * calls onReq or onResp; onNewIntent does the same when the instance is reused. onResp finishes
 * the activity on cancel, denial, a missing or already-seen code, or any unlisted result.
 * Otherwise it shows a LoadingDialog and hands the code and the dialog to WxLoginTask on a
 * background runner. A sticky WxSdkLoginEvent supplies type and shareCode.
 */
package com.lanbenia.obdedex.wxapi;

import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.util.Log;

import app.backup.CommonUtils;
import app.backup.ProfiledRunner;
import app.ui.dialog.LoadingDialog;
import app.wxlogin.WxLoginTask;

import app.common.util.log.Logger2;

import com.blankj.utilcode.util.ToastUtils;
import com.lanbenia.obdedex.BaseActivity;
import com.lanbenia.obdedex.InitApp;
import com.lanbenia.obdedex.data.events.WxSdkLoginEvent;
import com.tencent.mm.opensdk.constants.ConstantsAPI;
import com.tencent.mm.opensdk.modelbase.BaseReq;
import com.tencent.mm.opensdk.modelbase.BaseResp;
import com.tencent.mm.opensdk.modelmsg.SendAuth;
import com.tencent.mm.opensdk.openapi.IWXAPI;
import com.tencent.mm.opensdk.openapi.IWXAPIEventHandler;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

public class WXEntryActivity extends BaseActivity implements IWXAPIEventHandler {
    public static final String TAG = WXEntryActivity.class.getSimpleName();

    /**
     * Static, so every instance shares it for the life of the process; a code found here ends the
     * login without starting WxLoginTask.
     */
    public static final List<String> usedCodes = new ArrayList<>();

    public IWXAPI api;

    public int type;
    public String shareCode;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Registering lets a sticky WxSdkLoginEvent that was posted earlier reach onMessageEvent
        // at once.
        EventBus.getDefault().register(this);

        api = InitApp.mApi;

        try {
            Intent intent = getIntent();
            // An exception from handleIntent is only printed; the activity is not finished here.
            api.handleIntent(intent, this);
        } catch (Exception e) {
            e.printStackTrace();
        }

    }

    @Subscribe(sticky = true, threadMode = ThreadMode.MAIN)
    public void onMessageEvent(WxSdkLoginEvent event) {
        type = event.getType();
        shareCode = event.getShareCode();
        // drop the consumed sticky event
        // The stored entry is removed only if it is still this event, so a newer event posted
        // meanwhile is kept.
        EventBus.getDefault().removeStickyEvent(event);
    }

    @Override
    public void onNewIntent(Intent intent) {
        super.onNewIntent(intent);
        // setIntent makes getIntent, which onResp uses for the token fallback, return this new
        // intent.
        setIntent(intent);
        api.handleIntent(intent, this);
    }

    @Override
    public void onReq(BaseReq baseReq) {

        if (baseReq instanceof SendAuth.Req) {
            SendAuth.Req resp = (SendAuth.Req) baseReq;
            Logger2.log(Log.DEBUG, TAG, CommonUtils.getGson().toJson(resp));
        } else {
            Logger2.log(Log.DEBUG, TAG, CommonUtils.getGson().toJson(baseReq));
        }
    }

    @Override
    public void onResp(BaseResp baseResp) {
        // Only authorization responses are processed; any other type is logged as an error and the
        // activity closes.
        if (baseResp.getType() == ConstantsAPI.COMMAND_SENDAUTH) {
            // 微信登录
            SendAuth.Resp resp = (SendAuth.Resp) baseResp;
            Logger2.log(Log.DEBUG, TAG, "微信回调", CommonUtils.getGson().toJson(resp));
            // Cancel and denial share one branch that shows a toast and finishes; error codes with
            // no case reach the finish() after the switch.
            switch (baseResp.errCode) {
                case BaseResp.ErrCode.ERR_USER_CANCEL:
                case BaseResp.ErrCode.ERR_AUTH_DENIED: {
                    Logger2.log(Log.DEBUG, TAG, "微信登录已取消");
                    ToastUtils.showShort("微信登录已取消");
                    finish();
                    return;
                }
                case BaseResp.ErrCode.ERR_OK: {
                    Logger2.log(Log.DEBUG, TAG, "微信SDK登录成功");

                    String code = resp.code;
                    if (TextUtils.isEmpty(code)) {
                        // When the response has no code, this intent extra is tried before the
                        // login is given up.
                        code = getIntent().getStringExtra("_wxapi_sendauth_resp_token");
                    }

                    // the auth code itself is not logged
                    Logger2.print("wx_code", TextUtils.isEmpty(code) ? "empty" : "received");
                    if (TextUtils.isEmpty(code)) {
                        Logger2.log(Log.DEBUG, TAG, "微信登录失败，code不存在");
                        ToastUtils.showShort("微信登录失败");
                        finish();
                        return;
                    }

                    // A repeated code is reported to analytics and the activity closes without a
                    // login attempt.
                    if (usedCodes.contains(code)) {
                        HashMap<String, Object> umParams = new HashMap<>();
                        umParams.put("type", "error");
                        umParams.put("code", code);
                        analytics.onEventObject("um_event_wx_login_code", umParams);

                        if (!isFinishing()) {
                            finish();
                        }
                        return;
                    }

                    LoadingDialog dialog = new LoadingDialog(self);
                    dialog.show();

                    // This branch returns without calling finish(), unlike every other path in
                    // this method.
                    ProfiledRunner.runInBackground(new WxLoginTask(this, code, dialog));
                    return;
                }
            }

            finish();
        } else {
            Logger2.log(Log.ERROR, TAG, "微信回调", CommonUtils.getGson().toJson(baseResp));
            finish();
        }
    }

}
