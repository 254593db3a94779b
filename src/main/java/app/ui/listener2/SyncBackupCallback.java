package app.ui.listener2;

import com.blankj.utilcode.util.ToastUtils;
import com.lanbenia.obdedex.InitApp;
import com.lanbenia.obdedex.data.model.SyncHistoryResult;
import com.lanbenia.obdedex.ui.activity.SyncDataActivity;
import app.backup.BackupFileUtils;
import app.backup.CommonUtils;
import app.ui.dialog.LoadingDialog;

import java.io.IOException;

public class SyncBackupCallback implements h.g_2 {

    public final SyncDataActivity activity;
    public final LoadingDialog dialog;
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
    public void onFailure(h.f_2 call, IOException e) {
        dialog.dismiss();
    }

    @Override
    public void onResponse(h.f_2 call, h.j0 response) throws IOException {
        dialog.dismiss();
        h.k0 body = response.h_4;
        if (body != null) {
            String data = body.string();
            SyncHistoryResult result =
                    CommonUtils.getGson().b(data, SyncHistoryResult.class);
            if (result.isSuccessful()) {
                InitApp.runOnMainThread(new BackupResultRunnable(SyncBackupCallback.this, result));
            } else if (result.getStatusCode() == 500) {
                long freeBytes = BackupFileUtils.getZipFileSize(account);
                InitApp.runOnMainThread(new SyncSpaceWarnTask(activity, timestamp, freeBytes));
            } else {
                // 备份失败
                ToastUtils.a(String.format("备份失败，%s", result.desc));
            }
        } else {
            // 备份失败
            ToastUtils.a("备份失败，网络异常");
        }
    }
}
