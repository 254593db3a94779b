/*
 * Shows a short toast on the stored activity with the boolean outcome of a file deletion. The
 * activity and the flag are fixed when the task is built and read when it runs.
 */
package app.ui.listener2;

import android.widget.Toast;

import com.lanbenia.obdedex.ui.activity.AliyunDemoActivity;

public final class DeleteFileToastTask implements Runnable {

    public final AliyunDemoActivity activity;
    public final boolean success;

    public DeleteFileToastTask(AliyunDemoActivity demoActivity, boolean success) {
        this.activity = demoActivity;
        this.success = success;
    }

    @Override
    public final void run() {
        AliyunDemoActivity demoActivity = this.activity;
        boolean success = this.success;
        // The boolean is appended as text, for example "deleteFile success: false".
        Toast.makeText(demoActivity, "deleteFile success: " + success, Toast.LENGTH_SHORT).show();
    }
}
