/*
 * Runs an Alipay payment for a prepared order string, records the outcome as an analytics event,
 * and then posts the raw payment result to the backend for verification. These three steps happen
 * in that order on whatever thread runs this task. VipInfoCallback receives the server reply,
 * together with the same activity and loading dialog.
 */
package app.ui.listener2;

import com.alipay.sdk.app.PayTask;
import com.lanbenia.obdedex.data.model.AliPayResult;
import com.lanbenia.obdedex.data.model.AliPayResultModel;
import com.lanbenia.obdedex.ui.activity.VipInfoActivity;
import app.backup.CommonUtils;
import app.net.HttpClient;
import app.ui.dialog.LoadingDialog;

import java.util.HashMap;
import java.util.Map;

public final class AliPayVerifyTask implements Runnable {

    public final VipInfoActivity activity;
    public final String orderInfo;
    public final LoadingDialog dialog;

    public AliPayVerifyTask(VipInfoActivity activity,
            String orderInfo,
            LoadingDialog dialog) {
        this.activity = activity;
        this.orderInfo = orderInfo;
        this.dialog = dialog;
    }

    @Override
    public final void run() {
        VipInfoActivity activity =
                this.activity;
        String orderInfo = this.orderInfo;
        LoadingDialog dialog =
                this.dialog;
        // 构造PayTask 对象
        PayTask alipay = new PayTask(activity.self);
        // 调用支付接口，获取支付结果
        Map<String, String> thirdPayResult = alipay.payV2(orderInfo, true);
        // AliPayResult wraps the SDK's result map. Its toString() is parsed below for analytics
        // and is also sent unchanged to the server.
        AliPayResult result = new AliPayResult(thirdPayResult);
        // Any exception while parsing or logging is caught here, so the server sync below still
        // runs.
        try {
            AliPayResultModel model = CommonUtils.getGson().fromJson(result.toString(), AliPayResultModel.class);
            HashMap<String, Object> params = new HashMap<String, Object>();
            // Only a resultStatus of "9000" takes the success branch. Any other value is logged
            // under the cancel event with its memo and status.
            if (!model.getResultStatus().equals("9000")) {
                params.put("memo", model.getMemo());
                params.put("resultStatus", model.getResultStatus());
                activity.analytics.logEventWithParams("um_event_cancel_pay_count", params);
            } else {
                params.put("channel_name", "vivo");
                params.put("channel_pay", "alipay");
                activity.analytics.logEventWithParams("um_event_pay_success", params);
            }
        } catch (Exception e) {

        }
        // 同步回调给后台
        String jsonResult = result.toString();
        // The server gets the package name plus the same result string, whatever the payment
        // status was. The loading dialog is not dismissed in this task; it is handed on to
        // VipInfoCallback.
        HashMap<String, String> verifyMap = new HashMap<>();
        verifyMap.put("package_name", activity.getPackageName());
        verifyMap.put("alipay_result", jsonResult);
        HttpClient.HttpClientHolder.instance.post(
                "https://account.backend.example/api/pay/alipay_sync_notify/",
                verifyMap,
                new VipInfoCallback(activity, dialog)
        );
    }
}
