/*
 * Turns a server-created WeChat order into a payment request. On success it fills a PayReq from
 * the response, validates it with checkArgs, registers the app id and sends the request through
 * IWXAPI. The loading dialog closes on every path, and a checkArgs or sendReq failure also shows
 * an alert.
 */
package app.payment.ui;

import android.util.Log;

import androidx.appcompat.app.AlertDialog;

import app.ads.ui.LoadingDialog;
import app.payment.api.WechatOrderListener;
import app.payment.api.WechatOrderResponse;
import com.lanbenia.obdedex.InitApp;

import com.tencent.mm.opensdk.modelpay.PayReq;
import com.tencent.mm.opensdk.openapi.IWXAPI;
import com.tencent.mm.opensdk.openapi.WXAPIFactory;

public final class WechatPayCallback implements WechatOrderListener {
    public final PaymentFragment fragment;
    public final LoadingDialog loadingDialog;

    @Override
    public final void onWechatOrderResult(boolean success, WechatOrderResponse result) {
        PaymentFragment fragment = this.fragment;
        LoadingDialog loadingDialog = this.loadingDialog;
        // A failed order, including one reported from VipPurchaseClickListener's catch with a null
        // result, only closes the loading dialog and never reads result.
        if (!success) {
            loadingDialog.dismiss();
        } else {
            // Registered on the shared InitApp api even if the checks below fail.
            InitApp.initWxApi(result.appId);
            PayReq request = new PayReq();
            request.appId = result.appId;
            request.nonceStr = result.nonceStr;
            request.packageValue = result.packageValue;
            request.partnerId = result.partnerId;
            request.prepayId = result.prepayId;
            request.timeStamp = String.valueOf(result.timestamp);
            request.sign = result.sign;
            // checkArgs validates the fields locally before anything is sent; the rejected request
            // is logged with its fields.
            if (!request.checkArgs()) {
                Log.e("VipCenterFragment", "payWithWechat checkArgs failed, PayReq: " + request);
                loadingDialog.dismiss();
                AlertDialog.Builder builder = new AlertDialog.Builder(fragment.requireActivity());
                builder.setMessage("checkArgs failed");
                builder.setPositiveButton(android.R.string.ok, ErrorDialogOkListener.INSTANCE);
                builder.create().show();
            } else {

                // The API is created without an app id and registered with the order's appId just
                // before sending.
                IWXAPI api = WXAPIFactory.createWXAPI(fragment.requireContext(), null);
                api.registerApp(result.appId);
                // true only means the request was handed to the WeChat app, not that the payment
                // succeeded.
                boolean sent = api.sendReq(request);
                if (sent) {
                    loadingDialog.dismiss();
                } else {
                    loadingDialog.dismiss();
                    AlertDialog.Builder builder = new AlertDialog.Builder(fragment.requireActivity());
                    builder.setMessage("sendReq failed");
                    builder.setPositiveButton(android.R.string.ok, ErrorDialogOkListener.INSTANCE);
                    builder.create().show();
                }
            }
        }

    }

    public WechatPayCallback(PaymentFragment fragment, LoadingDialog loadingDialog) {
        this.fragment = fragment;
        this.loadingDialog = loadingDialog;
    }
}
