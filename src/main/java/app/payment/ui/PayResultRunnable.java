/*
 * Delivers a payment result to a PaymentFragment.PaymentResultCallback when run. On the success
 * status the callback gets true and the whole result as text; otherwise it gets false and the
 * result's message.
 */
package app.payment.ui;

import android.text.TextUtils;

import app.payment.model.PayResult2;

public final class PayResultRunnable implements Runnable {
    public final PaymentFragment.PaymentResultCallback callback;
    public final PayResult2 result;
    /**
     * Compared with TextUtils.equals, so a null status counts as failure instead of throwing.
     */
    public final String resultStatus;

    public PayResultRunnable(String str, PaymentFragment.PaymentResultCallback paymentResultCallback, PayResult2 payResult2) {
        this.resultStatus = str;
        this.callback = paymentResultCallback;
        this.result = payResult2;
    }

    @Override
    public final void run() {
        String str = this.resultStatus;
        PaymentFragment.PaymentResultCallback paymentResultCallback = this.callback;
        PayResult2 payResult2 = this.result;
        int i2 = PaymentFragment.DEFAULT_VALUE;
        // "9000" is the status reported for a successful payment
        if (TextUtils.equals(str, "9000")) {
            // A null callback drops the result silently; with a non-null callback the result
            // object must not be null.
            if (paymentResultCallback != null) {
                paymentResultCallback.onPayResult(true, payResult2.toString());
            }
        } else if (paymentResultCallback != null) {
            paymentResultCallback.onPayResult(false, payResult2.resultMessage);
        }
    }
}
