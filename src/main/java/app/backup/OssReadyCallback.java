/*
 * Handles the OSS config result for an accounts download. On success it builds and initializes the
 * shared OssFileStore, then queues a DownloadAccountsTask with the stored list, callback and
 * timestamp. On failure it reports a network-error message.
 */
package app.backup;

import android.util.Log;

import com.lanbenia.obdedex.InitApp;

import app.oss.OssFileStore;
import app.obdedex.core.OssConfigManager;
import app.backup.BackupFileUtils.BackupCallback;
import com.blankj.utilcode.util.LogUtils;

import java.util.List;

/**
 * OSS初始化之后,开始下载文件
 */
public class OssReadyCallback implements OssConfigManager.OssConfigCallback {

    public final List accounts;
    public final BackupCallback callback;
    public final long timestamp;

    public OssReadyCallback(List accounts, BackupCallback callback, long timestamp) {
        this.accounts = accounts;
        this.callback = callback;
        this.timestamp = timestamp;
    }

    @Override
    public void onFailure2() {
        callback.onFailure("网络异常");
    }

    @Override
    public void success() {
        // Reads the static BackupFileUtils.ossInitializer rather than a field of this object, so
        // that static must hold the manager whose fetch triggered this callback.
        BackupFileUtils.ossClient = new OssFileStore(BackupFileUtils.ossInitializer);
        BackupFileUtils.ossClient.init(InitApp.getContext());
        LogUtils.log(Log.DEBUG, BackupFileUtils.TAG, "OSS初始化成功");

        // Init completes before the task is queued, so the task finds a ready client in
        // BackupFileUtils.ossClient.
        ProfiledRunner.runInBackground(new DownloadAccountsTask(accounts, callback, timestamp));
    }
}
