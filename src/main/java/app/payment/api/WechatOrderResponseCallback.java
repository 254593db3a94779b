package app.payment.api;

import android.app.Activity;

/**
 * Reply of payment/api/create_wechat_order/, handed to the listener on the main thread.
 */
public class WechatOrderResponseCallback extends MainThreadCallback<WechatOrderResponse> {
    public final WechatOrderListener listener;

    public WechatOrderResponseCallback(WechatOrderListener listener, Activity activity) {
        super(activity);
        this.listener = listener;
    }

    @Override
    public void onResult(boolean success, WechatOrderResponse result) {
        listener.onWechatOrderResult(success, result);
    }
}
