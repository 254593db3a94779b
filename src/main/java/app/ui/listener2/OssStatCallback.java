/*
 * Handles the reply to an OSS storage-usage query on the sync screen and, if it succeeds, starts
 * backing up the selected accounts. The free space, total minus used, is computed once and shared
 * by the backup callback and the upload task. The callback routes each backup outcome. An
 * out-of-space error shows a space warning and other errors show a toast. Both the success path
 * and the duplicate-backup path report usage through SyncDataActivity.reportOssUsage. Every path
 * either dismisses the progress dialog or hands it to reportOssUsage.
 */
package app.ui.listener2;

import android.util.Log;
import com.blankj.utilcode.util.ToastUtils;
import com.lanbenia.obdedex.InitApp;
import com.lanbenia.obdedex.data.model.OssStatResult;
import com.lanbenia.obdedex.data.model.db.AccountsTable;
import com.lanbenia.obdedex.ui.activity.SyncDataActivity;

import java.io.IOException;
import java.util.HashMap;
import java.util.List;

import app.common.util.log.Logger2;
import app.obdedex.core.BackgroundExecutor;
import app.ui.dialog.LoadingDialog;
import app.backup.BackupFileUtils;
import app.obdedex.core.util.BackupUploadTask;
import app.backup.CommonUtils;
import app.support.common.helper.StringFormatter;
import okhttp3.Call;
import okhttp3.Callback;
import okhttp3.Response;
import okhttp3.ResponseBody;

public class OssStatCallback implements Callback {

    public final SyncDataActivity activity;
    public final LoadingDialog progressDialog;

    public OssStatCallback(SyncDataActivity activity, LoadingDialog progressDialog) {
        this.activity = activity;
        this.progressDialog = progressDialog;
    }

    @Override
    public void onFailure(Call call, IOException e) {
        // A network failure closes the spinner without any message.
        progressDialog.dismiss();
    }

    @Override
    public void onResponse(Call call, Response response) throws IOException {
        final ResponseBody body = response.body();
        if (body != null) {
            String str = body.string();
            OssStatResult result = CommonUtils.getGson().fromJson(str, OssStatResult.class);
            if (result.isSuccessful()) {
                // remaining OSS space
                final long size = result.getTotalSize() - result.getUsedSize();
                List<AccountsTable> accounts = activity.selectedAccounts;
                BackupFileUtils.BackupCallback callback = new BackupFileUtils.BackupCallback() {

                    @Override
                    public void onError(String filePath, int code, String desc) {
                        // Code 1 is treated as lack of space. The event is tracked, the dialog
                        // closes, the zip's size is read, and SyncSpaceWarnTask gets both the free
                        // space and that size on the main thread.
                        if (code == 1) {
                            HashMap<String, Object> info = StringFormatter.mapOf("desc", "空间不足");
                            activity.statistics.trackEventWithParams("um_event_backup_failed", info);
                            progressDialog.dismiss();
                            long fileSize = BackupFileUtils.getZipFileSize(filePath);
                            InitApp.runOnMainThread(new SyncSpaceWarnTask(activity, size, fileSize));
                        } else {
                            progressDialog.dismiss();
                            // Any other code shows its description in a toast; onFailure also
                            // lands here, with code 0 and a null path.
                            ToastUtils.showShort(String.format("备份失败，%s", desc));
                        }
                    }

                    @Override
                    public void onUnzipSuccess(String filePath) {
                        Logger2.log(Log.DEBUG, SyncDataActivity.TAG, "备份至oss成功，文件名：", filePath);
                        // This path does not dismiss the dialog itself; the dialog is handed to
                        // reportOssUsage.
                        SyncDataActivity.reportOssUsage(activity, progressDialog, filePath, size);

                    }

                    @Override
                    public void onRestoreSuccess(String path) {
                        Logger2.log(Log.DEBUG, SyncDataActivity.TAG, "备份至oss失败，重复备份：", path);
                        // A duplicate backup reports usage just like a success, then is also
                        // tracked as a failed-backup event.
                        SyncDataActivity.reportOssUsage(activity, progressDialog, path, size);

                        HashMap<String, Object> info = new HashMap<>();
                        info.put("desc", "重复备份");
                        activity.statistics.trackEventWithParams("um_event_backup_failed", info);
                    }

                    @Override
                    public void onFailure(String message) {
                        this.onError(null, 0, message);
                    }
                };
                (BackupFileUtils.uploadExecutor = new BackgroundExecutor()).submit(new BackupUploadTask(accounts, callback, size));
            } else {
                progressDialog.dismiss();
                // On a server-reported failure the dialog closes before the status code is
                // handled.
                result.handleStatusCode();
            }
        } else {
            progressDialog.dismiss();
            // A missing body is treated as a network error.
            ToastUtils.showShort("网络异常");
        }
    }
}
