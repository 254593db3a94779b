/*
 * Runs an Alipay payment for a server-built order string and hands the outcome to the UI thread.
 * run reads the fragment's activity, calls PayTask.payV2 and wraps the returned map in PayResult2.
 * It then posts a PayResultRunnable with the status code and the callback.
 */
package app.payment.ui;

import android.app.Activity;

import app.payment.model.PayResult2;

import com.alipay.sdk.app.PayTask;

public final class AlipayPayRunnable implements Runnable {
    public final PaymentFragment fragment;
    public final String payOrderInfo;
    public final PaymentFragment.PaymentResultCallback callback;

    @Override
    public final void run() {
        PaymentFragment fragment = this.fragment;
        String orderInfo = this.payOrderInfo;
        PaymentFragment.PaymentResultCallback callback = this.callback;
        Activity activity = fragment.getActivity();
        // If the fragment is no longer attached, no payment starts and the callback is never
        // called.
        if (activity == null) {
            return;
        }
        // payV2 blocks until the Alipay flow returns, so this runnable must not run on the main
        // thread.
        PayResult2 result = new PayResult2((new PayTask(activity)).payV2(orderInfo, true));
        String statusCode = result.resultStatus;
        // The activity captured before payment is used, since the fragment may detach during payment.
        activity.runOnUiThread(new PayResultRunnable(statusCode, callback, result));
    }

    public AlipayPayRunnable(PaymentFragment fragment, String orderInfo, PaymentFragment.PaymentResultCallback callback) {
        this.fragment = fragment;
        this.payOrderInfo = orderInfo;
        this.callback = callback;
    }
}
