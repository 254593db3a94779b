/*
 * Handles the server reply to a backup sync, closing the loading dialog first on every path. A
 * successful SyncHistoryResult goes to BackupResultRunnable on the main thread. Status 500 leads
 * to a space warning built from the account's zip size and the stored timestamp. Other failures
 * and an empty body show a backup-failed toast.
 */
package app.ui.listener2;

import com.blankj.utilcode.util.ToastUtils;
import com.lanbenia.obdedex.InitApp;
import com.lanbenia.obdedex.data.model.SyncHistoryResult;
import com.lanbenia.obdedex.ui.activity.SyncDataActivity;
import app.backup.BackupFileUtils;
import app.backup.CommonUtils;
import app.ui.dialog.LoadingDialog;
import okhttp3.Call;
import okhttp3.Callback;
import okhttp3.Response;
import okhttp3.ResponseBody;

import java.io.IOException;

public class SyncBackupCallback implements Callback {

    public final SyncDataActivity activity;
    public final LoadingDialog dialog;
    /**
     * Account whose backup zip is measured when the server returns status 500.
     */
    public final String account;
    public final long timestamp;

    public SyncBackupCallback(
            SyncDataActivity activity,
            LoadingDialog dialog,
            String account,
            long timestamp
    ) {
        this.activity = activity;
        this.dialog = dialog;
        this.account = account;
        this.timestamp = timestamp;
    }

    @Override
    public void onFailure(Call call, IOException e) {
        dialog.dismiss();
    }

    @Override
    public void onResponse(Call call, Response response) throws IOException {
        dialog.dismiss();
        ResponseBody body = response.body();
        if (body != null) {
            String data = body.string();
            SyncHistoryResult result =
                    CommonUtils.getGson().fromJson(data, SyncHistoryResult.class);
            if (result.isSuccessful()) {
                // Success work is posted through InitApp.runOnMainThread, carrying this callback
                // and the parsed result.
                InitApp.runOnMainThread(new BackupResultRunnable(SyncBackupCallback.this, result));
            } else if (result.getStatusCode() == 500) {
                long freeBytes = BackupFileUtils.getZipFileSize(account);
                InitApp.runOnMainThread(new SyncSpaceWarnTask(activity, timestamp, freeBytes));
            } else {
                // 备份失败
                ToastUtils.showShort(String.format("备份失败，%s", result.desc));
            }
        } else {
            // 备份失败
            ToastUtils.showShort("备份失败，网络异常");
        }
    }
}
