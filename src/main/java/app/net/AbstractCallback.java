/*
 * Wraps OkHttp's Callback so that subclasses handle a response only while an optionally given
 * Activity is still usable. The constructor keeps the Activity behind a weak reference.
 * onResponse() forwards to handleResponse() when no Activity was given, or when the referenced
 * Activity is still reachable and not finishing. Subclasses supply onFailure() themselves.
 */
package app.net;

import android.app.Activity;

import okhttp3.Call;
import okhttp3.Callback;
import okhttp3.Response;

import java.io.IOException;
import java.lang.ref.WeakReference;

/**
 * Activity生命周期相关，Activity存在则处理回调
 */
public abstract class AbstractCallback implements Callback {

    /**
     * Null when no Activity was given, which makes onResponse() pass every response on to
     * handleResponse().
     */
    public WeakReference<Activity> activityRef;

    public AbstractCallback(Activity context) {
        if (context != null) {
            activityRef = new WeakReference<>(context);
        }
    }

    public abstract void handleResponse(Call call, Response httpResponse) throws IOException;

    @Override
    public void onResponse(Call call, Response httpResponse) throws IOException {
        // 若activity为空，则处理回调
        if (activityRef == null) {
            handleResponse(call, httpResponse);
        } else {
            Activity activity = activityRef.get();
            // 若为空，直接return
            if (activity == null) return;
            // 若activity还没有处于finished的状态，则可以处理回调
            if (!activity.isFinishing()) {
                handleResponse(call, httpResponse);
            }
        }
    }

}
