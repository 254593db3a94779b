/*
 * Carries the paying fragment and the chosen VipItem; VipPurchaseClickListener casts the dialog's
 * listener back to this type to read both.
 */
package app.payment.ui;

import app.payment.model.VipItem;

public final class PayOptionHolder implements PayMethodDialog.OnPayListener {
    public final PaymentFragment fragment;
    public final VipItem vipItem;

    public PayOptionHolder(PaymentFragment fragment, VipItem vipItem) {
        this.fragment = fragment;
        this.vipItem = vipItem;
    }
}
