/*
 * Shows a short toast that reports whether a download succeeded; DownloadResultCallback posts it
 * to the UI thread.
 */
package app.ui.listener2;

import android.widget.Toast;

import com.lanbenia.obdedex.ui.activity.AliyunDemoActivity;

public final class DownloadToastTask implements Runnable {

    public final AliyunDemoActivity activity;
    public final boolean success;

    public DownloadToastTask(AliyunDemoActivity activity, boolean success) {
        this.activity = activity;
        this.success = success;
    }

    @Override
    public final void run() {
        // The flag prints as true or false, for example "downloadFile success: false".
        Toast.makeText(activity, "downloadFile success: " + success, Toast.LENGTH_SHORT).show();
    }
}
