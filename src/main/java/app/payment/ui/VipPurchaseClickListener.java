/*
 * Pay button handler of the pay-method dialog. It recovers the fragment and chosen plan from the
 * dialog's listener, shows a loading dialog and asks the API service to create an order. The order
 * goes to Alipay when the checkbox is checked and to WeChat otherwise. The answer reaches
 * AlipayOrderCallback or WechatPayCallback through the response wrappers. The pay-method dialog is
 * dismissed in every case, even with no listener set.
 */
package app.payment.ui;

import android.app.Activity;
import android.view.View;
import android.widget.Checkable;

import app.remotedata.DefaultStylePageUtils;
import app.ads.ui.AssetUtils;
import app.ads.ui.LoadingDialog;
import app.payment.api.AlipayOrderResponseCallback;
import app.payment.api.WechatOrderResponseCallback;
import app.payment.model.VipItem;

public final class VipPurchaseClickListener implements View.OnClickListener {
    public final PayMethodDialog dialog;
    public final Checkable checkBox;

    @Override
    public final void onClick(View view) {
        PayMethodDialog dialog = this.dialog;
        Checkable checkBox = this.checkBox;
        PayMethodDialog.OnPayListener holder = dialog.listener;
        if (holder != null) {
            boolean isPayByAlipay = checkBox.isChecked();
            // The listener must be a PayOptionHolder; any other type throws ClassCastException.
            PayOptionHolder option = (PayOptionHolder) holder;
            PaymentFragment fragment = option.fragment;
            VipItem item = option.vipItem;
            // Payment mode is re-read on every click rather than cached.
            fragment.paymentMode = AssetUtils.getPaymentMode(fragment.requireContext());
            if (isPayByAlipay) {
                String itemId;
                LoadingDialog mDialog = new LoadingDialog();
                mDialog.show(fragment.getChildFragmentManager(), "DefaultStyleLoadingDialog");
                Activity mActivity = fragment.requireActivity();
                AlipayOrderCallback callback = new AlipayOrderCallback(fragment, mDialog);

                try {
                    // Order fields are plain strings. A 30-day plan named Monthly at 19.9 in an
                    // app named Demo gives days30, Demo(Monthly), 30 and 19.9. A price of 20
                    // becomes 20.0 through String.valueOf(double).
                    itemId = "days" + item.days;
                    String itemName = String.format("%s(%s)", DefaultStylePageUtils.getAppName(mActivity.getApplicationContext()), item.name);
                    String days = String.valueOf(item.days);
                    String price = String.valueOf(item.price);
                    AssetUtils.getApiService(mActivity.getApplicationContext())
                            .createAlipayOrder(mActivity.getApplicationContext().getPackageName(), itemId, itemName, days, price)
                            .enqueue(new AlipayOrderResponseCallback(callback, mActivity));
                } catch (Exception e) {
                    // Any exception while building or queuing the request is reported through the
                    // same callback as a failed order with no response.
                    callback.onAlipayOrderResult(false, null);
                }
            } else if (!isPayByAlipay) {
                String itemId;
                LoadingDialog mDialog = new LoadingDialog();
                mDialog.show(fragment.getChildFragmentManager(), "DefaultStyleLoadingDialog");
                Activity mActivity = fragment.requireActivity();
                WechatPayCallback callback = new WechatPayCallback(fragment, mDialog);

                try {
                    itemId = "days" + item.days;
                    String itemName = String.format("%s(%s)", DefaultStylePageUtils.getAppName(mActivity.getApplicationContext()), item.name);
                    String days = String.valueOf(item.days);
                    String price = String.valueOf(item.price);
                    AssetUtils.getApiService(mActivity.getApplicationContext())
                            .createWechatOrder(mActivity.getApplicationContext().getPackageName(), itemId, itemName, days, price)
                            .enqueue(new WechatOrderResponseCallback(callback, mActivity));
                } catch (Exception ex) {
                    // WechatPayCallback closes the loading dialog on this failure.
                    callback.onWechatOrderResult(false, null);
                }
            }
        }
        dialog.dismissAllowingStateLoss();
    }

    public VipPurchaseClickListener(PayMethodDialog dialog, Checkable checkBox) {
        this.dialog = dialog;
        this.checkBox = checkBox;
    }
}
