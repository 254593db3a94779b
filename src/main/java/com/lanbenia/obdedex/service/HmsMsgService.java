/*
 * Receives new Huawei push tokens and uploads each token that is non-empty and differs from the
 * one saved in preferences. Each such token is first saved under its preference key and then
 * passed to the upload with channel code 0.
 */
package com.lanbenia.obdedex.service;

import android.text.TextUtils;
import android.util.Log;

import app.common.util.log.Logger2;
import app.obdedex.core.AppUtils;
import app.backup.PushManager;

import com.huawei.hms.push.HmsMessageService;

import java.util.Objects;

public class HmsMsgService extends HmsMessageService {

    public static final String TAG = HmsMsgService.class.getSimpleName();

    @Override
    public void onNewToken(String token) {
        super.onNewToken(token);
        Logger2.log(Log.ERROR, TAG, "Huawei PushToken: " + token);

        // Null and empty tokens are only logged; they are neither saved nor uploaded.
        if (!TextUtils.isEmpty(token)) {
            // 判断是否需要重新提交
            String prevToken = AppUtils.getPrefs().getString("KEY_HUAWEI_PUSH_TOKEN");
            // An unchanged token skips both the save and the upload, so repeated callbacks with
            // the same token cost nothing.
            if (!Objects.equals(prevToken, token)) {
                // 保存 token
                AppUtils.putStringPref("KEY_HUAWEI_PUSH_TOKEN", token);

                // 上传
                PushManager.uploadRegId(0, token);
            }
        }
    }
}
