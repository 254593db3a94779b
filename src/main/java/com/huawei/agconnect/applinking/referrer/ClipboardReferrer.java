/*
 * Reads the first text item of the system clipboard as a referrer and retries after a delay while
 * it is empty. getCustomReferrer resets the retry counter, binds one ClipboardCallback to a fresh
 * result source and schedules an immediate read. The callback then either forwards a non-empty
 * value or schedules another delayed read and attaches itself to it. retryCount and callback are
 * instance state, so one instance follows one fetch at a time, and a new call restarts the count.
 */
package com.huawei.agconnect.applinking.referrer;

import android.content.ClipData;
import android.content.ClipboardManager;
import android.content.Context;
import android.os.Handler;
import android.text.TextUtils;

import c.j.b.a.h_2;
import c.j.b.a.i_2;

import com.huawei.agconnect.applinking.AppLinkingConfig;
import com.huawei.agconnect.applinking.AppLinkingException;
import com.huawei.agconnect.applinking.ReferrerProvider;

import java.lang.ref.WeakReference;

public class ClipboardReferrer implements ReferrerProvider {

    private int retryCount;
    private ClipboardCallback callback;

    public class ClipboardCallback implements c.j.b.a.e_2<String> {
        /**
         * The context is held weakly. Once it is cleared, readClipboard receives null and returns
         * null, so the attempt counts as another empty read.
         */
        private final WeakReference<Context> contextRef;
        private final i_2<String> resultSource;

        public ClipboardCallback(Context context, i_2<String> resultSource) {
            this.contextRef = new WeakReference<>(context);
            this.resultSource = resultSource;
        }

        @Override
        public void onComplete(h_2<String> task) {
            String value = task.i();
            if (TextUtils.isEmpty(value)) {
                // retry reading the clipboard until the configured number of attempts is used up
                if (retryCount < AppLinkingConfig.getInstance().getClipboardRetryTimes()) {
                    // With a retry limit of 3, retries are scheduled while retryCount is 0, 1 and
                    // 2, and the check fails at 3. The clipboard is therefore read four times:
                    // once at once and three times after the configured delay.
                    scheduleRead(contextRef.get(), AppLinkingConfig.getInstance().getClipboardRetryDelayMillis())
                            .b(this);
                    retryCount++;
                } else {
                    // Reaching the limit passes an AppLinkingException with code 105 to the outer
                    // result source rather than a null value.
                    resultSource.a.n(new AppLinkingException("clipboard empty", 105));
                }
            } else {
                resultSource.setResult(value);
            }
        }
    }

    private h_2<String> scheduleRead(final Context context, long delayMillis) {
        final i_2<String> taskSource = new i_2<>();
        // The no-argument Handler posts to the calling thread's Looper, so scheduleRead has to run
        // on a thread that has one.
        Handler handler = new Handler();
        handler.postDelayed(new Runnable() {
            @Override
            public void run() {
                taskSource.setResult(readClipboard(context));
            }
        }, delayMillis);
        return taskSource.a;
    }

    @Override
    public h_2<String> getCustomReferrer(Context context) {
        i_2<String> taskSource = new i_2<>();
        retryCount = 0;
        callback = new ClipboardCallback(context, taskSource);
        scheduleRead(context, 0).b(callback);
        return taskSource.a;
    }

    private String readClipboard(Context context) {
        String clipString = null;
        if (context == null) {
            return null;
        }
        ClipboardManager clipboardManager =
                (ClipboardManager) context.getApplicationContext().getSystemService(Context.CLIPBOARD_SERVICE);
        // Only item 0 is read. A clip whose text is null or empty yields null, the same as having
        // no clip at all, and both lead to a retry.
        if (clipboardManager != null && clipboardManager.hasPrimaryClip()) {
            ClipData clipData = clipboardManager.getPrimaryClip();
            if (clipData != null && clipData.getItemCount() > 0) {
                CharSequence text = clipData.getItemAt(0).getText();
                clipString = text == null ? null : text.toString();
                if (TextUtils.isEmpty(clipString)) {
                    clipString = null;
                }
            }
        }
        return clipString;
    }
}
