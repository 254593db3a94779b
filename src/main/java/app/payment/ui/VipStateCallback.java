package app.payment.ui;

public final class VipStateCallback implements e.a.h.a {
    public final PaymentFragment fragment;

    @Override
    public final void a(Object result) {
        PaymentFragment fragment = this.fragment;
        // Payment starts only on true. A null result throws on unboxing.
        Boolean isLogin = (Boolean) result;
        if (isLogin) {
            fragment.startPay();
        }

    }

    public VipStateCallback(PaymentFragment fragment) {
        this.fragment = fragment;
    }
}
