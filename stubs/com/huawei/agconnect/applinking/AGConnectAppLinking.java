/*
 * Stand-in for Huawei AppGallery Connect AppLinking's AGConnectAppLinking (not served here). There is
 * no link server: the link that opened an activity is resolved on the device, either a link made by
 * AppLinking (its deep link is read from it) or a deep link such as obdedex://link.app/share/?code=...
 * opened directly. Only getInstance() and getAppLinking(Activity) are here.
 */
package com.huawei.agconnect.applinking;

import android.app.Activity;
import android.content.Intent;
import android.net.Uri;
import android.os.Handler;
import android.os.Looper;

import com.huawei.hmf.tasks.Task;
import com.huawei.hmf.tasks.TaskCompletionSource;

public class AGConnectAppLinking {

    private static final AGConnectAppLinking INSTANCE = new AGConnectAppLinking();

    private AGConnectAppLinking() {
    }

    public static AGConnectAppLinking getInstance() {
        return INSTANCE;
    }

    /**
     * Resolves the data of the activity's intent to its deep link, completing the task on the main
     * thread; fails with AppLinkingException when the intent carries no link.
     */
    public Task<ResolvedLinkData> getAppLinking(Activity activity) {
        final TaskCompletionSource<ResolvedLinkData> source = new TaskCompletionSource<>();
        Intent intent = activity.getIntent();
        final Uri link = intent != null ? intent.getData() : null;
        new Handler(Looper.getMainLooper()).post(new Runnable() {
            @Override
            public void run() {
                if (link == null) {
                    source.setException(new AppLinkingException("no app link in the intent"));
                } else {
                    source.setResult(new ResolvedLinkData(AppLinking.deepLinkOf(link)));
                }
            }
        });
        return source.getTask();
    }
}
