/*
 * Receives the result of a WeChat payment. The shared SDK handle from InitApp reads the launching
 * intent and calls back onReq or onResp here. A successful payment is announced as an in-app local
 * broadcast under the pay-status action. Cancel and communication errors are only logged when
 * CompanyConfig is enabled, and the activity finishes after each response it receives.
 */
package com.draveto.module.smartapp.style.defaultstyle.user.wechat;

import android.content.Intent;
import android.os.Bundle;
import android.util.Log;

import androidx.localbroadcastmanager.content.LocalBroadcastManager;

import c.a.a.m.fragment.CompanyConfig;
import com.lanbenia.obdedex.InitApp;

import com.google.gson.Gson;
import com.draveto.module.smartapp.base.BaseActivity;
import com.tencent.mm.opensdk.constants.ConstantsAPI;
import com.tencent.mm.opensdk.modelbase.BaseReq;
import com.tencent.mm.opensdk.modelbase.BaseResp;
import com.tencent.mm.opensdk.modelpay.PayReq;
import com.tencent.mm.opensdk.modelpay.PayResp;
import com.tencent.mm.opensdk.openapi.IWXAPI;
import com.tencent.mm.opensdk.openapi.IWXAPIEventHandler;
import com.tencent.mm.opensdk.openapi.WXAPIFactory;

public class WXPayEntryActivity extends BaseActivity implements IWXAPIEventHandler {

    public final static String TAG = WXPayEntryActivity.class.getSimpleName();

    public IWXAPI api;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // The handle is the app-wide InitApp.mApi, so the SDK must have been set up there before
        // WeChat opens this screen.
        api = InitApp.mApi;
        try {
            Intent httpIntent = getIntent();
            api.handleIntent(httpIntent, this);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    @Override
    public void onNewIntent(Intent intent) {
        super.onNewIntent(intent);
        // Keeps getIntent() in step with the newest callback intent before it is handed to the
        // SDK.
        setIntent(intent);
        api.handleIntent(intent, this);
    }

    @Override
    public void onReq(BaseReq req) {
        // Only payment requests are logged; other request kinds are ignored.
        if (req instanceof PayReq) {
            PayReq payReq = (PayReq) req;
            if (CompanyConfig.instance.isEnabled()) {
                Log.d(TAG, "WeChatPay onResp,  resp: " + new Gson().toJson(payReq));
            }
        }
    }

    @Override
    public void onResp(BaseResp resp) {
        // Other response types skip the switch and go straight to finish().
        if (resp.getType() == ConstantsAPI.COMMAND_PAY_BY_WX) {
            PayResp response = (PayResp) resp;
            switch (response.errCode) {
                case BaseResp.ErrCode.ERR_OK:
                    // The broadcast carries no extras, so receivers learn only that a payment
                    // succeeded and nothing about which one.
                    LocalBroadcastManager.getInstance(getApplicationContext()).sendBroadcast(new Intent("com.draveto.module.smartapp.ACTION_WECHAT_PAY_STATUS_CHANGED"));
                    break;
                case BaseResp.ErrCode.ERR_USER_CANCEL:
                    if (CompanyConfig.instance.isEnabled()) {
                        Log.d(TAG, "WeChatPay onResp,  user canceled");
                    }
                    break;
                case BaseResp.ErrCode.ERR_COMM:
                    if (CompanyConfig.instance.isEnabled()) {
                        Log.d(TAG, "WeChatPay onResp,  resp: " + new Gson().toJson(response));
                    }
                    break;
                // Any other error code, such as a denied or unsupported request, ends the screen
                // with no log and no broadcast.
                default:
                    break;
            }
        }
        // Runs for every response, so the screen closes whatever the outcome.
        finish();
    }

}
