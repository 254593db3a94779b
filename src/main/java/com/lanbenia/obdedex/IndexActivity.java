/*
 * Entry activity that checks the launching intent for a share link whose path is exactly /share/
 * and stores its non-empty code query parameter in InitApp.inviteCode.
 */
package com.lanbenia.obdedex;

import android.util.Log;
import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.text.TextUtils;

import com.blankj.utilcode.util.LogUtils;
import com.draveto.module.smartapp.app.QXIndexActivity;

import java.util.Objects;

public class IndexActivity extends QXIndexActivity {

    public final static String TAG = IndexActivity.class.getSimpleName();

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        Intent intent = getIntent();
        if (intent != null) {
            Uri uri = intent.getData();
            // Objects.equals tolerates a null path. For example, a URI ending in /share/?code=AB12
            // sets inviteCode to AB12, while /share without the trailing slash is ignored.
            if (uri != null && Objects.equals(uri.getPath(), "/share/")) {
                String code = uri.getQueryParameter("code");
                if (!TextUtils.isEmpty(code)) {
                    LogUtils.log(Log.DEBUG, TAG, String.format("邀请码：%s", code));
                    InitApp.inviteCode = code;
                }
            }
        }
    }
}
