/*
 * Retrofit callback that passes send success to a listener, treating non-2xx responses and
 * failures alike as false.
 */
package c.a.a.m.fragment;

import app.ads.ui.FeedbackSendCallback;

import okhttp3.ResponseBody;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

public class ReportCallback implements Callback<ResponseBody> {
    public final PrivacyPolicies.Listener listener;

    public ReportCallback(PrivacyPolicies.Listener listener) {
        this.listener = listener;
    }

    @Override
    public void onResponse(Call<ResponseBody> call, Response<ResponseBody> response) {
        // The listener is typed as the empty PrivacyPolicies.Listener, but it must also implement
        // FeedbackSendCallback or this cast throws ClassCastException. A null listener is ignored.
        if (this.listener != null) {
            ((FeedbackSendCallback) this.listener).onSendResult(response.isSuccessful());
        }
    }

    @Override
    public void onFailure(Call<ResponseBody> call, Throwable throwable) {
        if (this.listener != null) {
            ((FeedbackSendCallback) this.listener).onSendResult(false);
        }
    }
}
