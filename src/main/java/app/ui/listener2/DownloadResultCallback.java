/*
 * Receives a download's success flag and forwards it as a DownloadToastTask for the same activity.
 */
package app.ui.listener2;

import com.lanbenia.obdedex.ui.activity.AliyunDemoActivity;

import app.oss.ResultCallback;

public final class DownloadResultCallback implements ResultCallback {

    public final AliyunDemoActivity activity;

    public DownloadResultCallback(AliyunDemoActivity activity) {
        this.activity = activity;
    }

    @Override
    public final void onResult(boolean success) {
        // runOnUiThread lets the toast be shown even when onResult is called from a worker thread.
        activity.runOnUiThread(new DownloadToastTask(activity, success));
    }
}
