/*
 * Adapts an upload result to a BackupFileUtils.BackupCallback. A success passes the stored result
 * URL to onUnzipSuccess; a failure reports a fixed network-error message through onFailure.
 * filePath is used only for log lines.
 */
package app.backup;

import android.util.Log;
import app.oss.UploadListener;
import app.common.util.log.Logger2;

public final class UploadCallback implements UploadListener {
    public final String filePath;
    public final BackupFileUtils.BackupCallback callback;
    public final String resultUrl;

    public UploadCallback(String filePath, BackupFileUtils.BackupCallback callback, String resultUrl) {
        this.filePath = filePath;
        this.callback = callback;
        this.resultUrl = resultUrl;
    }

    @Override
    public final void onResult(boolean success) {
        BackupFileUtils.BackupCallback callback = this.callback;
        String restoreUrl = this.resultUrl;
        // The result URL is fixed at construction and passed on only on success; the failure
        // branch never exposes it.
        if (success) {
            Logger2.log(Log.DEBUG,BackupFileUtils.TAG, "上传成功", this.filePath);
            callback.onUnzipSuccess(restoreUrl);
        } else {
            Logger2.log(Log.ERROR, BackupFileUtils.TAG, "上传失败", this.filePath);
            callback.onFailure("网络异常");
        }
    }
}
