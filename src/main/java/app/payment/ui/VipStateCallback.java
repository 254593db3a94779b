/*
 * Receives the Boolean from a launched contract and calls startPay only when it is true. Both
 * contracts in this package return false rather than null, so unboxing is safe for them.
 */
package app.payment.ui;

import androidx.activity.result.ActivityResultCallback;

public final class VipStateCallback implements ActivityResultCallback {
    public final PaymentFragment fragment;

    @Override
    public final void onActivityResult(Object result) {
        PaymentFragment fragment = this.fragment;
        Boolean isLogin = (Boolean) result;
        if (isLogin) {
            fragment.startPay();
        }

    }

    public VipStateCallback(PaymentFragment fragment) {
        this.fragment = fragment;
    }
}
