/*
 * Checks whether the fixed test object exists in the configured bucket and shows the answer as a
 * toast.
 */
package app.ui.listener2;

import android.view.View;
import android.widget.Toast;

import com.lanbenia.obdedex.ui.activity.AliyunDemoActivity;
import com.lanbenia.obdedex.ui.activity.AliyunDemoActivity.InitCallback;

public final /* synthetic */ class FileExistsClickListener implements View.OnClickListener {
    public final /* synthetic */ AliyunDemoActivity.InitCallback host;

    public /* synthetic */ FileExistsClickListener(AliyunDemoActivity.InitCallback aliyunDemoActivity) {
        this.host = aliyunDemoActivity;
    }

    @Override // android.view.View.OnClickListener
    public final void onClick(View view) {
        AliyunDemoActivity.InitCallback aliyunDemoActivity = this.host;
        AliyunDemoActivity activity = aliyunDemoActivity.activity;
        // The check runs on a new thread, so the click handler returns at once. The key is built
        // as the folder plus "/test.txt", the same as in the delete handler.
        new Thread(() -> {
            final String text = "remoteFileExists: " + activity.ossClient.isRemoteFileExists(activity.netChecker.getBucketName(), String.format("%s/%s", activity.netChecker.getFolder(), "test.txt"));
            // Toasts are shown from the main thread, so the result is posted back with
            // runOnUiThread. The text is the "remoteFileExists: " prefix followed by the check's
            // result.
            activity.runOnUiThread(() -> Toast.makeText(activity, text, Toast.LENGTH_SHORT).show());
        }).start();
    }
}
