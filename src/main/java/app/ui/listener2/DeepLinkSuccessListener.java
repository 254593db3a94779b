/*
 * Handles a resolved app link once the platform reports success. A link to the "/share/" path with
 * a non-empty "code" query parameter hands that code to the activity as an invitation. Every other
 * case shows the sign-in tips dialog instead, including a null result or a link without a deep
 * link.
 */
package app.ui.listener2;

import android.util.Log;
import android.net.Uri;
import android.text.TextUtils;

import com.huawei.agconnect.applinking.ResolvedLinkData;
import com.lanbenia.obdedex.ui.activity.MainActivity;

import com.blankj.utilcode.util.LogUtils;
import com.huawei.hmf.tasks.OnSuccessListener;

import java.util.Objects;

public final class DeepLinkSuccessListener implements OnSuccessListener {

    public final MainActivity activity;

    public DeepLinkSuccessListener(MainActivity activity) {
        this.activity = activity;
    }

    @Override
    public final void onSuccess(Object result) {
        MainActivity activity = this.activity;
        ResolvedLinkData data = (ResolvedLinkData) result;
        Objects.requireNonNull(activity);
        // Stays false unless an invitation is handed over, and the fallback dialog depends on it.
        boolean shared = false;
        Uri deepLink;
        if (data != null && (deepLink = data.getDeepLink()) != null) {
            // The path must match exactly. "/share/?code=abc" gives handleDeepLink("abc"), while
            // "/share" without the trailing slash, or an empty code, falls through to the tips
            // dialog.
            if (Objects.equals(deepLink.getPath(), "/share/")) {
                String invitation = deepLink.getQueryParameter("code");
                if (!TextUtils.isEmpty(invitation)) {
                    LogUtils.log(Log.DEBUG, MainActivity.TAG, String.format("邀请码：%s", invitation));
                    activity.handleDeepLink(invitation);
                    shared = true;
                }
            }
        }
        if (!shared) {
            activity.showTipsSignDialog();
        }
    }
}
