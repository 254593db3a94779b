/*
 * Wraps another BackupCallback so that a successful download or unzip is followed by restoring the
 * extracted backup. restoreBackup imports the accounts_db.json rows into the database and copies
 * every other top-level entry into the external-files directory of the same name. Only then does
 * it report onRestoreSuccess or onFailure to the wrapped callback. Errors and failures from
 * earlier steps are forwarded as onFailure.
 */
package app.backup;

import android.content.Context;
import android.util.Log;

import com.lanbenia.obdedex.InitApp;
import com.lanbenia.obdedex.data.model.db.AccountsTable;

import app.backup.BackupFileUtils.BackupCallback;
import com.blankj.utilcode.util.FileIOUtils;
import com.blankj.utilcode.util.FileUtils;
import com.blankj.utilcode.util.LogUtils;

import java.io.File;
import java.util.ArrayList;
import java.util.List;
import java.util.Objects;

public class RestoreCallback implements BackupCallback {

    public final BackupCallback callback;

    public RestoreCallback(BackupCallback callback) {
        this.callback = callback;
    }

    @Override
    public void onError(String fileName, int errorCode, String msg) {
        // fileName and errorCode are dropped; the wrapped callback only sees the message.
        callback.onFailure(msg);
    }

    @Override
    public void onRestoreSuccess(String fileName) {
        restoreBackup(fileName);
    }

    @Override
    public void onFailure(String msg) {
        callback.onFailure(msg);
    }

    @Override
    public void onUnzipSuccess(String fileName) {
        restoreBackup(fileName);
    }

    /**
     * Walks the files FileUtils.listFilesInDir returns under sync_data/unzip/<fileName>.
     * accounts_db.json rows go to the database; any other entry goes to the external-files
     * directory of the same name, e.g. accounts_data.
     */
    public final void restoreBackup(String fileName) {
        boolean success;
        try {
            final long start = System.currentTimeMillis();

            Context context = InitApp.getContext();
            File dir = context.getExternalFilesDir("sync_data");
            File unzipDir = new File(dir, "unzip");
            unzipDir.mkdirs();
            File curUnzipDir = new File(unzipDir, fileName);

            // This restores whatever extraction left in sync_data/unzip/<fileName>. It does not
            // check the "success" marker that unzipBackup writes.
            List<File> files = FileUtils.listFilesInDir(curUnzipDir, null);
            for (File file : files) {
                String targetPath = file.getName();
                // 大小写敏感
                if (Objects.equals(targetPath, "accounts_db.json")) {
                    // 同步时，导入到数据库
                    String data = FileIOUtils.readFile2String(file);
                    // Malformed JSON makes Gson throw, and an empty file yields null and fails in
                    // the loop. Both are caught below and reported as a failure.
                    ArrayList<AccountsTable> arrayList = CommonUtils.getGson().fromJson(data, new AccountsTableListToken().getType());
                    for (AccountsTable table : arrayList) {
                        LogUtils.log(Log.DEBUG, BackupFileUtils.TAG, "导入手账数据到数据库", CommonUtils.getGson().toJson(table));
                        // Rows are written one at a time, so when a later row throws, the rows
                        // already written stay in the database.
                        table.updateWithUUID();
                    }
                } else {
                    // 同步时，整个目录复制，
                    File targetDir = InitApp.getContext().getExternalFilesDir(targetPath);
                    FileUtils.copy(file, targetDir);
                    LogUtils.log(Log.DEBUG, BackupFileUtils.TAG, "恢复数据", file.getName());
                }
            }

            final long end = System.currentTimeMillis();
            final long cost = end - start;
            LogUtils.log(Log.DEBUG, BackupFileUtils.TAG, String.format("恢复成功，耗时：%.3fs", cost / 1000.0));

            success = true;
        } catch (Exception e) {
            e.printStackTrace();
            success = false;
        }
        // The outer callback is called outside the try, so an exception thrown by the outer
        // callback is not turned into a second "unknown error" failure report.
        if (success) {
            LogUtils.log(Log.DEBUG, BackupFileUtils.TAG, "恢复成功", fileName);
            callback.onRestoreSuccess(fileName);
        } else {
            LogUtils.log(Log.ERROR, BackupFileUtils.TAG, "恢复失败", fileName);
            callback.onFailure("未知错误");
        }
    }
}
