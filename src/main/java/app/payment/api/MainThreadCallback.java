package app.payment.api;

import android.app.Activity;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

/**
 * Hands a reply of the framework's server to the activity's main thread. Success is a 2xx reply
 * with a body; the server answers a refused request with an error status.
 */
public abstract class MainThreadCallback<T> implements Callback<T> {
    public final Activity activity;

    public MainThreadCallback(Activity activity) {
        this.activity = activity;
    }

    /** On the main thread; result is null when success is false because nothing came back. */
    public abstract void onResult(boolean success, T result);

    @Override
    public void onResponse(Call<T> call, final Response<T> response) {
        activity.runOnUiThread(new Runnable() {
            @Override
            public void run() {
                T body = response.body();
                onResult(response.isSuccessful() && body != null, body);
            }
        });
    }

    @Override
    public void onFailure(Call<T> call, Throwable t) {
        activity.runOnUiThread(new Runnable() {
            @Override
            public void run() {
                onResult(false, null);
            }
        });
    }
}
