package app.backup;

import android.content.Context;
import android.util.Log;

import com.lanbenia.obdedex.InitApp;
import com.lanbenia.obdedex.data.model.db.AccountsTable;

import app.backup.BackupFileUtils.BackupCallback;
import c.d.a.c.f_2;
import c.d.a.c.h_2;
import c.d.a.c.k_2;

import java.io.File;
import java.util.ArrayList;
import java.util.List;
import java.util.Objects;

/**
 * Restores after a successful unzip or download, then forwards the result. onError reaches the
 * wrapped callback as onFailure, dropping the file name and code.
 */
public class RestoreCallback implements BackupCallback {

    public final BackupCallback callback;

    public RestoreCallback(BackupCallback callback) {
        this.callback = callback;
    }

    @Override
    public void onError(String fileName, int errorCode, String msg) {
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
     * Walks the files h_2.i returns under sync_data/unzip/<fileName>. accounts_db.json rows go to
     * the database; any other entry goes to the external-files directory of the same name, e.g.
     * accounts_data.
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

            List<File> files = h_2.i(curUnzipDir, null);
            for (File file : files) {
                String targetPath = file.getName();
                // 大小写敏感
                if (Objects.equals(targetPath, "accounts_db.json")) {
                    // 同步时，导入到数据库
                    String data = f_2.a(file);
                    ArrayList<AccountsTable> arrayList = CommonUtils.getGson().c(data, new AccountsTableListToken().getType());
                    // Rows are written one by one. An exception mid-list keeps earlier rows and
                    // reports failure.
                    for (AccountsTable table : arrayList) {
                        k_2.g(Log.DEBUG, BackupFileUtils.TAG, "导入手账数据到数据库", CommonUtils.getGson().g(table));
                        table.updateWithUUID();
                    }
                } else {
                    // 同步时，整个目录复制，
                    File targetDir = InitApp.getContext().getExternalFilesDir(targetPath);
                    h_2.a(file, targetDir);
                    k_2.g(Log.DEBUG, BackupFileUtils.TAG, "恢复数据", file.getName());
                }
            }

            final long end = System.currentTimeMillis();
            final long cost = end - start;
            k_2.g(Log.DEBUG, BackupFileUtils.TAG, String.format("恢复成功，耗时：%.3fs", cost / 1000.0));

            success = true;
        } catch (Exception e) {
            e.printStackTrace();
            success = false;
        }
        // The callback runs outside the try, so an exception it throws is not reported as a
        // restore failure.
        if (success) {
            k_2.g(Log.DEBUG, BackupFileUtils.TAG, "恢复成功", fileName);
            callback.onRestoreSuccess(fileName);
        } else {
            k_2.g(Log.ERROR, BackupFileUtils.TAG, "恢复失败", fileName);
            callback.onFailure("未知错误");
        }
    }
}
