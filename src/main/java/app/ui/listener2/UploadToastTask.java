/*
 * Shows a short toast that reports whether an upload succeeded; UploadResultCallback posts it to
 * the UI thread.
 */
package app.ui.listener2;

import android.widget.Toast;

import com.lanbenia.obdedex.ui.activity.AliyunDemoActivity;

public final class UploadToastTask implements Runnable {

    public final AliyunDemoActivity activity;
    public final boolean success;

    public UploadToastTask(AliyunDemoActivity activity, boolean success) {
        this.activity = activity;
        this.success = success;
    }

    @Override
    public final void run() {
        // The flag prints as true or false, for example "uploadFile success: true".
        Toast.makeText(activity, "uploadFile success: " + success, Toast.LENGTH_SHORT).show();
    }
}
