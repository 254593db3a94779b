package app.payment.api;

import android.app.Activity;

import app.ads.ui.AssetUtils;

/**
 * Reply of a WeChat login: a signed-in user is stored (see AssetUtils.saveUser) before the
 * callback is told.
 */
public class ApiCallback extends MainThreadCallback<LoginResult2> {
    public final WeChatLoginResultCallback callback;

    public ApiCallback(Activity activity, WeChatLoginResultCallback callback) {
        super(activity);
        this.callback = callback;
    }

    @Override
    public void onResult(boolean success, LoginResult2 result) {
        boolean signedIn = success && result.login;
        if (signedIn) {
            AssetUtils.saveUser(activity, result);
        }
        callback.onResult(signedIn, result);
    }
}
