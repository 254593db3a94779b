/*
 * Adapts a Retrofit call to a single success flag for a ResultListener, so callers never handle
 * Response or Throwable themselves.
 */
package c.a.a.m.fragment;

import okhttp3.ResponseBody;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

/**
 * Forwards response.isSuccessful() when a response arrives and false on failure; a null listener drops the
 * result.
 */
public class FeedbackCallback implements Callback<ResponseBody> {
    public final ResultListener listener;

    public FeedbackCallback(ResultListener listener) {
        this.listener = listener;
    }

    @Override
    public void onResponse(Call<ResponseBody> call, Response<ResponseBody> response) {
        ResultListener resultListener = this.listener;
        if (resultListener != null) {
            // Any status outside 200–299 is reported as false, the same as a network failure. The
            // body is never read.
            resultListener.onResult(response.isSuccessful());
        }
    }

    @Override
    public void onFailure(Call<ResponseBody> call, Throwable throwable) {
        ResultListener resultListener = this.listener;
        if (resultListener != null) {
            resultListener.onResult(false);
        }
    }
}
