package c.a.a.m.fragment;

import h.k0;

import k.y;

/**
 * Forwards response.a() when a response arrives and false on failure; a null listener drops the
 * result.
 */
public class FeedbackCallback implements k.f_2<k0> {
    public final ResultListener listener;

    public FeedbackCallback(ResultListener listener) {
        this.listener = listener;
    }

    @Override
    public void a(k.d_2<k0> call, y<k0> response) {
        ResultListener resultListener = this.listener;
        if (resultListener != null) {
            resultListener.onResult(response.a());
        }
    }

    @Override
    public void b(k.d_2<k0> call, Throwable throwable) {
        ResultListener resultListener = this.listener;
        if (resultListener != null) {
            resultListener.onResult(false);
        }
    }
}
