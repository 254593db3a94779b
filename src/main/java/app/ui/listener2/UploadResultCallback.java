/*
 * Receives an upload's success flag and forwards it as an UploadToastTask for the same activity.
 */
package app.ui.listener2;

import com.lanbenia.obdedex.ui.activity.AliyunDemoActivity;

import app.oss.UploadListener;

public final class UploadResultCallback implements UploadListener {

    public final AliyunDemoActivity activity;

    public UploadResultCallback(AliyunDemoActivity activity) {
        this.activity = activity;
    }

    @Override
    public final void onResult(boolean success) {
        // runOnUiThread lets the toast be shown even when onResult is called from a worker thread.
        activity.runOnUiThread(new UploadToastTask(activity, success));
    }
}
