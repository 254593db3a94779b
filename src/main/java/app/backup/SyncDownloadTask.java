/*
 * Starts an asynchronous download of one sync-data zip from the OSS bucket configured in
 * BackupFileUtils. DownloadCallback receives the local target file under the app's external
 * sync_data/zip folder. ZipDownloadCallback turns the outcome into unzip and BackupCallback calls.
 */
package app.backup;

import com.alibaba.sdk.android.oss.model.GetObjectRequest;
import com.lanbenia.obdedex.InitApp;

import app.backup.BackupFileUtils.BackupCallback;
import app.oss.DownloadCallback;
import app.oss.OssFileStore;

import java.io.File;

public final class SyncDownloadTask implements Runnable {
    public final String fileName;
    public final BackupCallback callback;

    public SyncDownloadTask(String fileName, BackupCallback callback) {
        this.fileName = fileName;
        this.callback = callback;
    }

    @Override
    public final void run() {
        String fileName = this.fileName;
        BackupCallback callback = this.callback;
        
        // Example: folder u1 and file a.zip give the key u1/sync_data/a.zip.
        String remoteKey = String.format("%s/%s/%s", BackupFileUtils.ossInitializer.getFolder(), "sync_data", fileName);
        File zipPath = InitApp.getContext().getExternalFilesDir("sync_data");
        File zipDir = new File(zipPath, "zip");
        zipDir.mkdirs();
        File localZip = new File(zipDir, fileName);
        // Removes any earlier copy so that no stale file from a previous download remains at that
        // path.
        localZip.delete();
        OssFileStore ossClient = BackupFileUtils.ossClient;
        String bucketName = BackupFileUtils.ossInitializer.getBucketName();
        // Only the bare file name is passed as ZipDownloadCallback's zipPath, and that is what
        // unzipBackup later receives.
        ZipDownloadCallback downloadCallback = new ZipDownloadCallback(remoteKey, fileName, callback);
        GetObjectRequest request = new GetObjectRequest(bucketName, remoteKey);
        ossClient.client.asyncGetObject(request, new DownloadCallback(ossClient, downloadCallback, localZip));
    }

}
