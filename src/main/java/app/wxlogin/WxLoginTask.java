/*
 * Sends the WeChat login request for an authorization code. It waits on InitApp.initLock first; if
 * interrupted it shows a busy message, closes the dialog and activity, and stops. Otherwise it
 * posts the package name, code, stored device uuid, ROM name, device model and optional share
 * code, and WxLoginCallback handles the reply and releases the lock.
 */
package app.wxlogin;

import android.text.TextUtils;

import com.blankj.utilcode.util.DeviceUtils;
import com.blankj.utilcode.util.RomUtils;
import app.obdedex.core.AppUtils;
import app.net.HttpClient;
import app.ui.dialog.LoadingDialog;

import com.blankj.utilcode.util.ToastUtils;
import com.lanbenia.obdedex.InitApp;
import com.lanbenia.obdedex.wxapi.WXEntryActivity;

import java.util.HashMap;
import java.util.Objects;

public final class WxLoginTask implements Runnable {

    public final WXEntryActivity activity;
    public final String code;
    public final LoadingDialog dialog;

    public WxLoginTask(WXEntryActivity activity, String code, LoadingDialog dialog) {
        this.activity = activity;
        this.code = code;
        this.dialog = dialog;
    }

    @Override
    public final void run() {
        WXEntryActivity activity = this.activity;
        String code = this.code;
        LoadingDialog dialog = this.dialog;
        Objects.requireNonNull(activity);
        // Only one login request at a time; released by the callback when the request ends
        try {
            InitApp.initLock.acquire();
        } catch (InterruptedException e) {
            e.printStackTrace();
            ToastUtils.showShort("系统繁忙，请重试");
            dialog.dismiss();
            // Finishing is skipped when the activity is already closing.
            if (!activity.isFinishing()) {
                activity.finish();
            }
            // This path returns without holding the lock, so it does not release it.
            return;
        }

        RomUtils.RomInfo info = RomUtils.getRomInfo();
        HashMap<String, String> params = new HashMap<>();
        params.put("package_name", activity.getPackageName());
        params.put("code", code);
        // An empty string is sent when no device uuid has been stored yet; the callback saves the
        // one the server returns.
        params.put("device_uuid", AppUtils.getPrefs().getString("KEY_DEVICE_UUID", ""));
        params.put("device_platform", info.getName());
        params.put("device_model", DeviceUtils.getModel());
        // share_code is left out when the share code is null or empty, since TextUtils.isEmpty
        // covers both.
        if (!TextUtils.isEmpty(activity.shareCode)) {
            params.put("share_code", activity.shareCode);
        }
        HttpClient.HttpClientHolder.instance.post("https://account.service.example/api/user/wechat_login/", params, new WxLoginCallback(activity, dialog, code));
    }

}
