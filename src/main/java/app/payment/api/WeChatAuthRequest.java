package app.payment.api;

import android.app.Activity;

/**
 * Reply of user/api/wechat_auth_info/, handed to the callback on the main thread.
 */
public class WeChatAuthRequest extends MainThreadCallback<WeChatAuthResult> {
    public final WeChatAuthCallback callback;

    public WeChatAuthRequest(WeChatAuthCallback callback, Activity activity) {
        super(activity);
        this.callback = callback;
    }

    @Override
    public void onResult(boolean success, WeChatAuthResult result) {
        callback.onResult(success, result);
    }
}
