package c.a.a.m.fragment;

import app.ads.ui.FeedbackSendCallback;

import h.k0;

import k.y;

/**
 * Forwards the outcome to the listener. The listener must be a FeedbackSendCallback or the cast
 * throws.
 */
public class ReportCallback implements k.f_2<k0> {
    public final PrivacyPolicies.Listener listener;

    public ReportCallback(PrivacyPolicies.Listener listener) {
        this.listener = listener;
    }

    @Override
    public void a(k.d_2<k0> call, y<k0> response) {
        if (this.listener != null) {
            ((FeedbackSendCallback) this.listener).onSendResult(response.a());
        }
    }

    @Override
    public void b(k.d_2<k0> call, Throwable throwable) {
        // Failure always reports false; a null listener is ignored.
        if (this.listener != null) {
            ((FeedbackSendCallback) this.listener).onSendResult(false);
        }
    }
}
