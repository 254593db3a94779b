package app.backup;

import android.content.Context;
import android.util.Log;

import com.alibaba.sdk.android.oss.model.PutObjectRequest;
import com.lanbenia.obdedex.InitApp;
import com.lanbenia.obdedex.data.model.db.AccountsTable;

import app.backup.BackupFileUtils.BackupCallback;
import app.oss.OssFileStore;
import com.blankj.utilcode.util.FileIOUtils;
import com.blankj.utilcode.util.FileUtils;
import com.blankj.utilcode.util.LogUtils;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.util.HashSet;
import java.util.List;
import java.util.Set;
import java.util.regex.Matcher;
import java.util.regex.Pattern;
import java.util.zip.ZipOutputStream;

/**
 * The backup upload that OssReadyCallback runs once OSS is ready. It zips the accounts into
 * sync_data/zip/<md5 of the zip>: accounts_db.json (the rows), accounts_data/<uuid> with the paths
 * turned into placeholders, accounts_preview/<uuid>, and the files the pages name under the
 * external files dir, each under its path there. The zip goes to <folder>/sync_data/<name>.
 * Results: onError code 1 when the zip is larger than the free space, onUnzipSuccess after the
 * upload (UploadCallback), onRestoreSuccess when the same zip is already stored (a repeat
 * backup), onFailure otherwise.
 */
public final class DownloadAccountsTask implements Runnable {
    /**
     * A path after compressExternalPaths, e.g. __external_files_path__\/accounts_img\/0A1B (JSON
     * escapes "/" as "\/") or __external_files_path__/accounts_img/0A1B.
     */
    public static final Pattern FILE_PATH = Pattern.compile("__(?:scheme_)?external_files_path__((?:\\\\?/[^\"\\\\/]+)+)");

    public final List accounts;
    public final BackupCallback callback;
    /** Free space left on the server, in bytes. */
    public final long freeSize;

    public DownloadAccountsTask(List accounts, BackupCallback callback, long freeSize) {
        this.accounts = accounts;
        this.callback = callback;
        this.freeSize = freeSize;
    }

    @Override
    public void run() {
        File zipFile;
        try {
            zipFile = zipAccounts();
        } catch (Exception e) {
            e.printStackTrace();
            callback.onFailure("未知错误");
            return;
        }
        String fileName = zipFile.getName();
        if (zipFile.length() > freeSize) {
            LogUtils.log(Log.DEBUG, BackupFileUtils.TAG, "空间不足", fileName, zipFile.length(), freeSize);
            callback.onError(fileName, 1, "空间不足");
            return;
        }
        OssFileStore ossClient = BackupFileUtils.ossClient;
        String bucketName = BackupFileUtils.ossInitializer.getBucketName();
        String remoteKey = String.format("%s/%s/%s", BackupFileUtils.ossInitializer.getFolder(), "sync_data", fileName);
        // Same content gives the same zip name, so an existing object is this very backup.
        int exists = ossClient.isRemoteFileExists(bucketName, remoteKey);
        if (exists == 1) {
            LogUtils.log(Log.DEBUG, BackupFileUtils.TAG, "重复备份", remoteKey);
            callback.onRestoreSuccess(fileName);
        } else if (exists == 2) {
            PutObjectRequest request = new PutObjectRequest(bucketName, remoteKey, zipFile.getAbsolutePath());
            ossClient.client.asyncPutObject(request, new app.oss.UploadCallback(ossClient,
                    new UploadCallback(remoteKey, callback, fileName)));
        } else {
            callback.onFailure("网络异常");
        }
    }

    /**
     * Entries are written in list order with time 0, so the same accounts and files give the
     * same bytes and therefore the same name.
     */
    public File zipAccounts() throws Exception {
        final long start = System.currentTimeMillis();
        Context context = InitApp.getContext();
        File zipDir = new File(context.getExternalFilesDir("sync_data"), "zip");
        zipDir.mkdirs();
        File externalDir = context.getExternalFilesDir(null);
        File tempFile = new File(zipDir, "backup.tmp");
        Set<String> entries = new HashSet<>();
        ZipOutputStream zipOutputStream = new ZipOutputStream(new FileOutputStream(tempFile));
        try {
            BackupFileUtils.addTextToZip(CommonUtils.getGson().toJson(accounts), "accounts_db.json", zipOutputStream);
            for (Object item : accounts) {
                String uuid = ((AccountsTable) item).getUUID();
                File dataFile = new File(context.getExternalFilesDir("accounts_data"), uuid);
                if (dataFile.exists() && entries.add("accounts_data/" + uuid)) {
                    String data = BackupFileUtils.compressExternalPaths(FileIOUtils.readFile2String(dataFile));
                    BackupFileUtils.addTextToZip(data, "accounts_data/" + uuid, zipOutputStream);
                    Matcher matcher = FILE_PATH.matcher(data);
                    while (matcher.find()) {
                        String path = matcher.group(1).replace("\\/", "/").substring(1);
                        File file = new File(externalDir, path);
                        if (file.isFile() && entries.add(path)) {
                            BackupFileUtils.addFileToZip(file.getAbsolutePath(), path, zipOutputStream);
                        }
                    }
                }
                File previewFile = new File(context.getExternalFilesDir("accounts_preview"), uuid);
                if (previewFile.exists() && entries.add("accounts_preview/" + uuid)) {
                    BackupFileUtils.addFileToZip(previewFile.getAbsolutePath(), "accounts_preview/" + uuid, zipOutputStream);
                }
            }
        } finally {
            zipOutputStream.close();
        }
        File zipFile = new File(zipDir, FileUtils.getFileMD5ToString(tempFile));
        zipFile.delete();
        if (!tempFile.renameTo(zipFile)) {
            throw new IOException("rename failed: " + zipFile);
        }
        LogUtils.log(Log.DEBUG, BackupFileUtils.TAG, String.format("压缩成功，耗时：%.3fs", (System.currentTimeMillis() - start) / 1000.0), zipFile.getName());
        return zipFile;
    }
}
