package app.payment.api;

import android.app.Activity;

import app.ads.ui.AssetUtils;

/**
 * Reply of user/api/logout/: when done, the stored user is removed (see AssetUtils.clearUser)
 * before the callback is told.
 */
public class LogoutRequest extends MainThreadCallback<LogoutResult> {
    public final LogoutCallback callback;

    public LogoutRequest(Activity activity, LogoutCallback callback) {
        super(activity);
        this.callback = callback;
    }

    @Override
    public void onResult(boolean success, LogoutResult result) {
        if (success) {
            AssetUtils.clearUser(activity);
        }
        callback.onResult(success, result);
    }
}
