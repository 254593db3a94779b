package app.obdedex.core.util;

import com.lanbenia.obdedex.data.model.db.AccountsTable;

import app.backup.BackupFileUtils;
import app.backup.OssReadyCallback;
import app.obdedex.core.OssConfigManager;

import java.util.ArrayList;
import java.util.List;

/**
 * Starts the cloud backup of the selected accounts: a fresh OSS configuration is fetched, and
 * OssReadyCallback then builds the OSS client and runs the zip and upload (DownloadAccountsTask).
 * size is the free space the server reported; results reach callback.
 */
public class BackupUploadTask implements Runnable {
    public final List<AccountsTable> accounts;
    public final BackupFileUtils.BackupCallback callback;
    public final long size;

    public BackupUploadTask(List<AccountsTable> accounts, BackupFileUtils.BackupCallback callback, long size) {
        // A copy: the screen's selection may change while the backup runs.
        this.accounts = new ArrayList<>(accounts);
        this.callback = callback;
        this.size = size;
    }

    @Override
    public void run() {
        BackupFileUtils.ossInitializer = new OssConfigManager();
        BackupFileUtils.ossInitializer.fetchOssConfig(new OssReadyCallback(accounts, callback, size));
    }
}
