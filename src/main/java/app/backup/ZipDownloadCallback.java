/*
 * Turns the boolean download result into a BackupCallback outcome. On success the file is unzipped
 * through BackupFileUtils.unzipBackup, followed by onRestoreSuccess. An unzip failure or a failed
 * download ends in onFailure.
 */
package app.backup;

import android.util.Log;
import app.backup.BackupFileUtils.BackupCallback;
import app.oss.ResultCallback;

import com.blankj.utilcode.util.LogUtils;

public final class ZipDownloadCallback implements ResultCallback {
    public final String remoteKey;
    public final String zipPath;
    public final BackupCallback callback;

    public ZipDownloadCallback(String remoteKey, String zipPath, BackupCallback callback) {
        this.remoteKey = remoteKey;
        this.zipPath = zipPath;
        this.callback = callback;
    }

    @Override
    public final void onResult(boolean success) {
        String remoteKey = this.remoteKey;
        String zipPath = this.zipPath;
        BackupCallback callback = this.callback;
        if (success) {
            LogUtils.log(Log.DEBUG, BackupFileUtils.TAG, "下载成功", remoteKey);
            // zipPath holds the bare file name given by SyncDownloadTask, not a full path.
            if (BackupFileUtils.unzipBackup(zipPath)) {
                LogUtils.log(Log.DEBUG, BackupFileUtils.TAG, "解压成功", zipPath);
                callback.onRestoreSuccess(zipPath);
            } else {
                LogUtils.log(Log.ERROR, BackupFileUtils.TAG, "解压失败", zipPath);
                // These messages are shown to the user: this one means unknown error, and the one
                // below means network error.
                callback.onFailure("未知错误");
            }
        } else {
            callback.onFailure("网络异常");
        }
    }

}
