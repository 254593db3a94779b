/*
 * Imports a downloaded template and opens it for editing. It does nothing if the template screen
 * is already finishing. The file behind uri is copied into accounts_template/zip. The archive
 * named by the template's md5 is then unzipped into accounts_template/unzip/<md5>, and files under
 * accounts_data are decoded in place. Each extracted top-level entry is copied into the external
 * files directory of the same name, while accounts_db.json only supplies the account UUID. With a
 * UUID the editor opens in mode 3 on a new AccountsTable; without one a storage error toast is
 * shown.
 */
package app.ui.listener2;

import android.util.Log;
import android.content.Context;
import android.content.Intent;
import android.net.Uri;

import app.backup.BackupFileUtils;
import app.backup.CommonUtils;
import app.backup.AccountsTableListToken;
import app.backup.archive.UnzipLogTag;

import com.blankj.utilcode.util.FileIOUtils;
import com.blankj.utilcode.util.FileUtils;
import com.blankj.utilcode.util.LogUtils;
import com.blankj.utilcode.util.ToastUtils;
import com.blankj.utilcode.util.UriUtils;
import com.blankj.utilcode.util.ZipUtils;
import com.lanbenia.obdedex.InitApp;
import com.lanbenia.obdedex.R;
import com.lanbenia.obdedex.data.model.TempInfo;
import com.lanbenia.obdedex.data.model.db.AccountsTable;
import com.lanbenia.obdedex.ui.activity.EditAccountsActivity;
import com.lanbenia.obdedex.ui.activity.TemplateActivity;

import java.io.File;
import java.util.List;
import java.util.Objects;

public final class TemplateImportTask implements Runnable {
    public final TemplateDownloadListener templateActivity;

    public final Uri uri;

    public final TempInfo tempInfo;

    public TemplateImportTask(TemplateDownloadListener templateActivity, Uri uri, TempInfo tempInfo) {
        this.templateActivity = templateActivity;
        this.uri = uri;
        this.tempInfo = tempInfo;
    }

    @Override
    public final void run() {
        if (!templateActivity.activity.isFinishing()) {
            LogUtils.log(Log.DEBUG, TemplateActivity.TAG, uri);
            Context context = templateActivity.activity.self;
            File zipDir = new File(context.getExternalFilesDir("accounts_template"), "zip");
            zipDir.mkdirs();
            File sourceFile = UriUtils.uri2File(uri);
            // The copy keeps the source file's name, but the unzip step below looks the archive up
            // by md5. The two only meet when the downloaded file is named by its md5.
            File zipFile = new File(zipDir, sourceFile.getName());
            // An existing file with this name is reused as-is and never overwritten.
            if (!zipFile.exists()) {
                FileUtils.copy(sourceFile, zipFile);
            }
            LogUtils.log(Log.DEBUG, TemplateActivity.TAG, zipFile.getAbsolutePath());
            String md5 = tempInfo.getMd5();

            // 解压模板文件，解压成功后写入 success 标记
            boolean unzipped;
            try {
                long startTs = System.currentTimeMillis();
                File templateDir = InitApp.getContext().getExternalFilesDir("accounts_template");
                File zipRoot = new File(templateDir, "zip");
                zipRoot.mkdirs();
                File unzipRoot = new File(templateDir, "unzip");
                unzipRoot.mkdirs();
                File archive = new File(zipRoot, md5);
                File unzipDir = new File(unzipRoot, md5);
                // The success marker makes extraction run once per md5. It is created only after
                // every entry is extracted and decoded, so an interrupted unzip leaves no marker
                // and is redone next time.
                File successFlag = new File(unzipDir, "success");
                if (successFlag.exists()) {
                    LogUtils.log(Log.DEBUG, UnzipLogTag.TAG, "本地已解压过此文件", md5);
                } else {
                    for (File file : ZipUtils.unzipFile(archive, unzipDir)) {
                        File parentFile = file.getParentFile();
                        if (parentFile != null) {
                            // Only files whose direct parent folder is accounts_data are decoded.
                            // Each is rewritten over itself, since append is false.
                            if (Objects.equals(parentFile.getName(), "accounts_data")) {
                                FileIOUtils.writeFileFromString(file, BackupFileUtils.decodeData(FileIOUtils.readFile2String(file)), false);
                            }
                            LogUtils.log(Log.DEBUG, UnzipLogTag.TAG, "解压文件", file.getAbsolutePath());
                        }
                    }
                    if (!successFlag.exists()) {
                        successFlag.createNewFile();
                    }
                    // The elapsed milliseconds are shown in seconds; for example 1234 ms logs as
                    // 1.234s.
                    long elapsed = System.currentTimeMillis() - startTs;
                    LogUtils.log(Log.DEBUG, UnzipLogTag.TAG,
                            String.format("解压成功，耗时：%.3fs", elapsed / 1000.0));
                }
                // This is also true when extraction was skipped because the marker already
                // existed.
                unzipped = true;
            } catch (Exception e) {
                e.printStackTrace();
                unzipped = false;
            }

            // 恢复模板数据，并读取手帐的 UUID
            String uuid = null;
            if (unzipped) {
                try {
                    long startTs = System.currentTimeMillis();
                    File unzipRoot = new File(InitApp.getContext().getExternalFilesDir("accounts_template"), "unzip");
                    unzipRoot.mkdirs();
                    // Lists the entries of unzip/<md5>, the same folder the previous step filled.
                    List<File> files = FileUtils.listFilesInDir(new File(unzipRoot, md5), null);
                    for (File file : files) {
                        String name = file.getName();
                        // accounts_db.json is not copied. Only the UUID of its first record is
                        // kept; a null or empty list leaves uuid null. continue skips the copy
                        // below.
                        if (Objects.equals(name, "accounts_db.json")) {
                            String json = FileIOUtils.readFile2String(file);
                            List<AccountsTable> list = CommonUtils.getGson().fromJson(json, new AccountsTableListToken().getType());
                            if (list != null && !list.isEmpty()) {
                                uuid = list.get(0).getUUID();
                            } else {
                                uuid = null;
                            }
                            continue;
                        }
                        // Each other entry goes to the external files directory named after it;
                        // for example an accounts_data folder is copied into
                        // getExternalFilesDir("accounts_data").
                        FileUtils.copy(file, InitApp.getContext().getExternalFilesDir(name));
                        LogUtils.log(Log.DEBUG, UnzipLogTag.TAG, "恢复数据", file.getName());
                    }
                    long elapsed = System.currentTimeMillis() - startTs;
                    LogUtils.log(Log.DEBUG, UnzipLogTag.TAG,
                            String.format("恢复成功，耗时：%.3fs", elapsed / 1000.0));
                } catch (Exception e) {
                    e.printStackTrace();
                    // Any restore error drops a UUID already read, so a partial restore never
                    // opens the editor.
                    uuid = null;
                }
            }

            // uuid is null after an unzip failure, any restore failure, or a
            // missing or empty accounts_db.json.
            if (uuid == null) {
                ToastUtils.showShort("存储异常，请稍后再试");
            } else {
                LogUtils.log(Log.DEBUG, TemplateActivity.TAG, uuid);
                // The new table carries only the UUID, the template title and the current time as
                // its update stamp. It is sent as JSON under extra_accounts_data.
                AccountsTable table = new AccountsTable();
                table.setUUID(uuid);
                table.setTitle(tempInfo.getTitle());
                table.setUpdateTs(System.currentTimeMillis());
                Intent intent = new Intent(templateActivity.activity.self, EditAccountsActivity.class);
                intent.putExtra("extra_accounts_data", CommonUtils.getGson().toJson(table));
                intent.putExtra("extra_mode", 3);
                // Checked again because the screen may have started finishing during the file work
                // above.
                if (!templateActivity.activity.isFinishing()) {
                    TemplateActivity activity = templateActivity.activity;
                    activity.startActivity(intent);
                    activity.overridePendingTransition(R.anim.in_from_right, R.anim.out_to_left);
                }
            }
        }
    }
}
