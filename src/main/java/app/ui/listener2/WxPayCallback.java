/*
 * OkHttp callback for a WeChat pay-order request from the VIP page. onResponse parses the body
 * into a WXPayResult. An accepted order is tracked, then a WeChat API instance is set up with the
 * returned app id and, if the WeChat app is installed, a PayReq built from the result's fields is
 * sent to it. A rejected order goes to WxPayResultTask on the main thread, and a failed call or
 * empty body dismisses the loading dialog there.
 */
package app.ui.listener2;

import android.util.Log;
import com.blankj.utilcode.util.LogUtils;
import com.blankj.utilcode.util.ToastUtils;
import com.lanbenia.obdedex.InitApp;
import com.lanbenia.obdedex.data.model.WXPayResult;
import com.lanbenia.obdedex.ui.activity.VipInfoActivity;
import com.tencent.mm.opensdk.modelpay.PayReq;
import com.tencent.mm.opensdk.openapi.IWXAPI;

import app.backup.CommonUtils;
import app.ui.dialog.LoadingDialog;
import okhttp3.Call;
import okhttp3.Callback;
import okhttp3.Response;
import okhttp3.ResponseBody;

import java.io.IOException;
import java.util.HashMap;

public class WxPayCallback implements Callback {
    public final VipInfoActivity vipActivity;
    public final LoadingDialog loadingDialog;

    public WxPayCallback(VipInfoActivity activity, LoadingDialog dialog) {
        vipActivity = activity;
        loadingDialog = dialog;
    }

    @Override
    public void onFailure(Call call, IOException e) {
        // Posted through runOnMainThread because OkHttp calls this off the main thread.
        InitApp.runOnMainThread(loadingDialog::dismiss);
    }

    @Override
    public void onResponse(Call call, Response response) throws IOException {
        ResponseBody body = response.body();
        if (body != null) {
            // string() consumes the body, so it can be read only once; a read failure throws
            // IOException out of onResponse.
            String json = body.string();
            WXPayResult result = CommonUtils.getGson().fromJson(json, WXPayResult.class);
            if (result.isSuccessful()) {
                HashMap<String, Object> args = new HashMap<>();
                args.put("channel_name", "vivo");
                args.put("channel_pay", "wechat");
                vipActivity.statsTracker.track("um_event_pay_prepare", args);

                // The same app id from the response creates the API instance and fills the
                // request, so the two always match.
                IWXAPI api = InitApp.initWxApi(result.getAppid());
                if (!api.isWXAppInstalled()) {
                    loadingDialog.dismiss();
                    ToastUtils.showShort("\u60a8\u8fd8\u672a\u5b89\u88c5\u5fae\u4fe1\u5ba2\u6237\u7aef");
                } else {
                    PayReq req = new PayReq();
                    req.appId = result.getAppid();
                    req.nonceStr = result.getNonceStr();
                    req.packageValue = result.getPackageValue();
                    req.partnerId = result.getPartnerId();
                    req.prepayId = result.getPrepayId();
                    // PayReq holds the timestamp as a string, so the numeric value is converted
                    // with String.valueOf.
                    req.timeStamp = String.valueOf(result.getTimestamp());
                    req.sign = result.getSign();
                    // checkArgs only chooses which toast and log message appear; sendReq below
                    // runs either way.
                    if (!req.checkArgs()) {
                        ToastUtils.showShort("\u652f\u4ed8\u53c2\u6570\u68c0\u67e5\u672a\u901a\u8fc7");
                        LogUtils.log(Log.ERROR, VipInfoActivity.TAG, "\u652f\u4ed8\u53c2\u6570\u68c0\u67e5\u672a\u901a\u8fc7");
                    } else {
                        LogUtils.log(Log.DEBUG, VipInfoActivity.TAG, "\u652f\u4ed8\u53c2\u6570\u68c0\u67e5\u901a\u8fc7");
                    }
                    // A true return only means the request was dispatched; this callback receives
                    // no payment outcome.
                    if (!api.sendReq(req)) {
                        ToastUtils.showShort("\u53d1\u8d77\u652f\u4ed8\u5931\u8d25");
                        LogUtils.log(Log.ERROR, VipInfoActivity.TAG, "\u53d1\u8d77\u652f\u4ed8\u5931\u8d25");
                    } else {
                        LogUtils.log(Log.DEBUG, VipInfoActivity.TAG, "\u53d1\u8d77\u652f\u4ed8\u6210\u529f");
                    }
                    // On the installed path the dialog closes after the send attempt, whatever its
                    // result.
                    loadingDialog.dismiss();
                }
            } else {
                InitApp.runOnMainThread(new WxPayResultTask(loadingDialog, result));
            }
        } else {
            InitApp.runOnMainThread(loadingDialog::dismiss);
        }
    }
}
