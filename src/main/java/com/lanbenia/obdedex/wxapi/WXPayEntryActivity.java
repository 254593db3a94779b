/*
 * Receives WeChat SDK payment results, reports each one through a toast, a log entry and
 * analytics, and closes afterwards. onCreate and onNewIntent pass the intent to the shared IWXAPI,
 * which calls onReq or onResp. A successful payment is also posted as a WechatPaySuccessEvent on
 * the default EventBus.
 */
package com.lanbenia.obdedex.wxapi;

import android.content.Intent;
import android.os.Bundle;
import android.util.Log;

import app.backup.CommonUtils;

import app.common.util.log.Logger2;

import com.blankj.utilcode.util.ToastUtils;
import com.lanbenia.obdedex.BaseActivity;
import com.lanbenia.obdedex.InitApp;
import com.lanbenia.obdedex.data.events.WechatPaySuccessEvent;
import com.tencent.mm.opensdk.constants.ConstantsAPI;
import com.tencent.mm.opensdk.modelbase.BaseReq;
import com.tencent.mm.opensdk.modelbase.BaseResp;
import com.tencent.mm.opensdk.modelpay.PayReq;
import com.tencent.mm.opensdk.modelpay.PayResp;
import com.tencent.mm.opensdk.openapi.IWXAPI;
import com.tencent.mm.opensdk.openapi.IWXAPIEventHandler;

import org.greenrobot.eventbus.EventBus;

import java.util.HashMap;

/**
 * 微信支付回调
 */
public class WXPayEntryActivity extends BaseActivity implements IWXAPIEventHandler {

    public static final String TAG = WXPayEntryActivity.class.getSimpleName();

    public IWXAPI api;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        api = InitApp.mApi;
        try {
            Intent intent = getIntent();
            // An exception from handleIntent is only printed and the activity stays open, because
            // finish() is called only from onResp.
            api.handleIntent(intent, this);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    @Override
    public void onNewIntent(Intent intent) {
        super.onNewIntent(intent);
        // setIntent keeps getIntent in step with the intent just handled.
        setIntent(intent);
        api.handleIntent(intent, this);
    }

    @Override
    public void onReq(BaseReq baseReq) {
        if (baseReq instanceof PayReq) {
            PayReq payReq = (PayReq) baseReq;
            Logger2.log(Log.DEBUG, TAG, CommonUtils.getGson().toJson(payReq));
        } else {
            Logger2.log(Log.DEBUG, TAG, CommonUtils.getGson().toJson(baseReq));
        }
    }

    @Override
    public void onResp(BaseResp baseResp) {

        // Non-payment responses are logged as errors and fall through to the finish() below.
        if (baseResp.getType() == ConstantsAPI.COMMAND_PAY_BY_WX) {
            PayResp resp = (PayResp) baseResp;
            Logger2.log(Log.DEBUG, TAG, "微信回调", CommonUtils.getGson().toJson(resp));

            // Code 0 posts WechatPaySuccessEvent before the toast and analytics; -1 is logged as a
            // failure and -2 as a cancellation, both sent to the same analytics event with errStr
            // and errCode; any other code only closes the activity.
            switch (baseResp.errCode) {
                case 0:
                    EventBus.getDefault().post(new WechatPaySuccessEvent());

                    Logger2.log(Log.DEBUG, TAG, "支付成功");
                    ToastUtils.showShort("支付成功");
                    HashMap<String, Object> umParams2 = new HashMap<>();
                    umParams2.put("channel_name", "vivo");
                    umParams2.put("channel_pay", "wechat");
                    analytics.onEventObject("um_event_pay_success", umParams2);
                    break;

                case -1:
                    Logger2.log(Log.DEBUG, TAG, "支付失败");
                    ToastUtils.showShort("支付失败");
                    HashMap<String, Object> umParams3 = new HashMap<>();
                    // The memo puts the failure label before errStr; a null errStr is formatted as
                    // the text "null".
                    umParams3.put("memo", String.format("支付失败-%s", resp.errStr));
                    umParams3.put("resultStatus", resp.errCode);
                    analytics.onEventObject("um_event_cancel_pay_count", umParams3);
                    break;

                case -2:
                    Logger2.log(Log.DEBUG, TAG, "取消支付");
                    ToastUtils.showShort("取消支付");
                    HashMap<String, Object> umParams4 = new HashMap<>();
                    umParams4.put("memo", String.format("取消支付-%s", resp.errStr));
                    umParams4.put("resultStatus", resp.errCode);
                    analytics.onEventObject("um_event_cancel_pay_count", umParams4);
                    break;
            }
        } else {
            Logger2.log(Log.ERROR, TAG, "微信回调", CommonUtils.getGson().toJson(baseResp));
        }

        // Every response closes the activity, whatever its type or code.
        finish();
    }
}
