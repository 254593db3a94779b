/*
 * Handles the server reply to deleting a sync history record. The loading dialog is closed first
 * on every path. On success the local zip and unzipped copies are removed, the history list is
 * refreshed on the main thread and an analytics event is logged. A server error goes to the
 * result's own status handling, and an empty body shows a network error toast.
 */
package app.ui.listener2;

import android.util.Log;
import com.blankj.utilcode.util.FileUtils;
import com.blankj.utilcode.util.LogUtils;
import com.blankj.utilcode.util.ToastUtils;
import com.lanbenia.obdedex.InitApp;
import com.lanbenia.obdedex.data.model.SyncHistory;
import com.lanbenia.obdedex.data.model.TaskResult;
import com.lanbenia.obdedex.ui.activity.SyncHistoryActivity;

import app.backup.BackupFileUtils;
import app.backup.CommonUtils;
import app.ui.dialog.LoadingDialog;
import okhttp3.Call;
import okhttp3.Callback;
import okhttp3.Response;
import okhttp3.ResponseBody;

import java.io.File;
import java.io.IOException;

/**
 * Carries the activity, its loading dialog and the deleted record, because all three are needed
 * once the reply arrives.
 */
public class DeleteBackupCallback implements Callback {
    public final SyncHistoryActivity activity;
    public final LoadingDialog loadingDialog;
    public final SyncHistory history;

    public DeleteBackupCallback(SyncHistoryActivity activity, LoadingDialog loadingDialog, SyncHistory history) {
        this.activity = activity;
        this.loadingDialog = loadingDialog;
        this.history = history;
    }

    @Override
    public void onFailure(Call call, IOException e) {
        // A transport failure only closes the dialog and shows nothing to the user.
        loadingDialog.dismiss();
    }

    @Override
    public void onResponse(Call call, Response response) throws IOException {
        // Dismissed before parsing, so the dialog closes on every response path.
        loadingDialog.dismiss();
        ResponseBody body = response.body();
        if (body != null) {
            String rt = body.string();
            TaskResult taskResult = CommonUtils.getGson().fromJson(rt, TaskResult.class);
            // The deleted record comes from the server reply. Local files are removed only when
            // the server reports success, so a failed delete keeps them on disk.
            if (taskResult.isSuccessful()) {
                ToastUtils.showShort("删除成功");
                // Local copies live under the sync_data external files dir and use the history
                // filename. For example, "a.zip" gives sync_data/zip/a.zip and
                // sync_data/unzip/a.zip, and both are handed to FileUtils.delete.
                String filename = history.getFilename();
                File rootDir = InitApp.getContext().getExternalFilesDir("sync_data");
                File zipDir = new File(rootDir, "zip");
                File zipFile = new File(zipDir, filename);
                FileUtils.delete(zipFile);
                LogUtils.log(Log.DEBUG, BackupFileUtils.TAG, "删除压缩文件", zipFile.getAbsolutePath());
                File unzipDir = new File(rootDir, "unzip");
                File unzipFile = new File(unzipDir, filename);
                FileUtils.delete(unzipFile);
                LogUtils.log(Log.DEBUG, BackupFileUtils.TAG, "删除解压缩文件夹", unzipFile.getAbsolutePath());

                // The refresh gets this callback, so it can reach the activity and the deleted
                // history record, and runOnMainThread keeps the list update on the UI thread.
                InitApp.runOnMainThread(new SyncHistoryRefreshRunnable(this));
                activity.analytics.onEvent("um_event_delete_backup_record");
            } else {
                // Non-success codes are left to TaskResult, which decides any message shown.
                taskResult.handleStatusCode();
            }
        } else {
            ToastUtils.showShort("网络异常");
        }
    }
}
