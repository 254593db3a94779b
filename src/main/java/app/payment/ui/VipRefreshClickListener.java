/*
 * Click handler that restarts the payment flow by calling startPay on the fragment again.
 */
package app.payment.ui;

import android.view.View;

public final class VipRefreshClickListener implements View.OnClickListener {
    public final PaymentFragment fragment;

    @Override
    public final void onClick(View view) {
        this.fragment.startPay();
    }

    public VipRefreshClickListener(PaymentFragment fragment) {
        this.fragment = fragment;
    }
}
