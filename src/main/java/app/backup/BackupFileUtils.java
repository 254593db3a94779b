/*
 * Manages backup archives under the app's external "sync_data" directory, keeping downloaded zips
 * in sync_data/zip and extracted contents in sync_data/unzip/<name>. downloadAndUnzip reuses a
 * cached zip whose name equals its MD5 and extracts it with unzipBackup. Otherwise it fetches the
 * OSS config, stores the config manager and a new OssFileStore in static fields, and hands a
 * SyncDownloadTask to ProfiledRunner. compressExternalPaths swaps this device's external-files
 * paths for placeholders, and expandExternalPaths turns those placeholders back into this device's
 * paths. unzipBackup applies that expansion to the files in accounts_data. addFileToZip and
 * addTextToZip write zip entries with a fixed zero timestamp.
 */
package app.backup;

import android.content.Context;
import android.util.Log;

import com.lanbenia.obdedex.InitApp;

import app.oss.OssFileStore;
import app.obdedex.core.OssConfigManager;
import com.blankj.utilcode.util.FileIOUtils;
import com.blankj.utilcode.util.FileUtils;
import com.blankj.utilcode.util.LogUtils;
import com.blankj.utilcode.util.ZipUtils;

import java.io.BufferedOutputStream;
import java.io.File;
import java.io.FileInputStream;
import java.nio.charset.StandardCharsets;
import java.util.List;
import java.util.Objects;
import java.util.concurrent.ExecutorService;
import java.util.zip.ZipEntry;
import java.util.zip.ZipOutputStream;

public class BackupFileUtils {

    /**
     * Log tag shared with RestoreCallback and OssReadyCallback.
     */
    public static final String TAG = "u";

    /**
     * Replaced on every downloadAndUnzip call that misses the cache. OssReadyCallback.success also
     * builds its OssFileStore from whatever this field holds at that moment.
     */
    public static OssConfigManager ossInitializer;
    /**
     * The most recently built client is kept here; each successful config fetch replaces it.
     */
    public static OssFileStore ossClient;
    /** Runs the backup uploads (BackupUploadTask); set by the caller that starts one. */
    public static ExecutorService uploadExecutor;

    /**
     * Outcome channel for download, unzip and restore steps. In this class only onUnzipSuccess and
     * onFailure are called, and onFailure carries a user-facing message.
     */
    public interface BackupCallback {
        void onRestoreSuccess(String fileName);
        void onFailure(String msg);
        void onUnzipSuccess(String fileName);
        void onError(String fileName, int errorCode, String msg);
    }

    /**
     * Extracts sync_data/zip/<fileName> into sync_data/unzip/<fileName> and returns true on
     * success. Any exception, including a missing zip, is caught and returns false. A "success"
     * marker file inside the target directory makes later calls return true without extracting
     * again.
     */
    public static boolean unzipBackup(String fileName) {
        try {
            final long start = System.currentTimeMillis();

            Context context = InitApp.getContext();
            File dir = context.getExternalFilesDir("sync_data");
            File zipDir = new File(dir, "zip");
            zipDir.mkdirs();
            File unzipDir = new File(dir, "unzip");
            unzipDir.mkdirs();
            File zipFile = new File(zipDir, fileName);
            File targetUnzipDir = new File(unzipDir, fileName);

            File successFile = new File(targetUnzipDir, "success");
            // The marker is written only after every entry has been extracted and rewritten, so an
            // interrupted extraction has no marker and is redone on the next call.
            if (successFile.exists()) {
                LogUtils.log(Log.DEBUG, TAG, "本地已解压过此文件", fileName);
                return true;
            }

            List<File> files = ZipUtils.unzipFile(zipFile, targetUnzipDir);
            for (File file : files) {
                File parentFile = file.getParentFile();
                if (parentFile != null) {
                    // 解压后的文件中,部分path为外部文件根目录,转换为真正的目录
                    // 大小写敏感
                    if (Objects.equals(parentFile.getName(), "accounts_data")) {
                        // Only files whose direct parent directory is named accounts_data are
                        // rewritten. Each is read, its placeholders are expanded, and it is
                        // overwritten in place, because append is false.
                        String data = FileIOUtils.readFile2String(file);
                        String data2 = expandExternalPaths(data);
                        FileIOUtils.writeFileFromString(file, data2, false);
                    }
                    LogUtils.log(Log.DEBUG, TAG, "解压文件", file.getAbsolutePath());
                }
            }
            if (!successFile.exists()) {
                successFile.createNewFile();
            }

            final long end = System.currentTimeMillis();
            final long cost = end - start;
            // The cost is in milliseconds, so 1234 ms is logged as 1.234s.
            LogUtils.log(Log.DEBUG, TAG, String.format("解压成功，耗时：%.3fs", cost / 1000.0));
            return true;
        } catch (Exception e) {
            e.printStackTrace();
            return false;
        }
    }

    /**
     * 本地已有校验通过的备份文件时直接解压,否则准备OSS客户端并下载同步数据
     */
    public static void downloadAndUnzip(String fileName, final BackupCallback callback) {
        Context context = InitApp.getContext();
        File dir = context.getExternalFilesDir("sync_data");
        File zipDir = new File(dir, "zip");
        zipDir.mkdirs();
        File zipFile = new File(zipDir, fileName);
        // The cached zip is used only when its file name equals
        // FileUtils.getFileMD5ToString(zipFile); otherwise it is fetched again.
        if (zipFile.exists()) {
            String md5 = FileUtils.getFileMD5ToString(zipFile);
            if (Objects.equals(zipFile.getName(), md5)) {
                // 文件校验成功
                LogUtils.log(Log.DEBUG, TAG, "本地已有此备份文件", zipFile.getAbsolutePath());
                // The extraction and callback run on the calling thread; only the network path
                // below moves work to the background.
                if (unzipBackup(fileName)) {
                    LogUtils.log(Log.DEBUG, TAG, "解压成功", fileName);
                    callback.onUnzipSuccess(fileName);
                } else {
                    LogUtils.log(Log.ERROR, TAG, "解压失败", fileName);
                    callback.onFailure("未知错误");
                }
                // A verified cache skips the config fetch and download entirely. A name/MD5
                // mismatch falls through and downloads again.
                return;
            }
        }
        // A fresh manager is created on each uncached call and overwrites the shared static.
        ossInitializer = new OssConfigManager();
        ossInitializer.fetchOssConfig(new OssConfigManager.OssConfigCallback() {
            @Override
            public void success() {
                ossClient = new OssFileStore(ossInitializer);
                ossClient.init(InitApp.getContext());
                LogUtils.log(Log.DEBUG, TAG, "OSS初始化成功");
                // The client must be built and initialized before the download task runs, because
                // the task is only queued after init returns.
                ProfiledRunner.runInBackground(new SyncDownloadTask(fileName, callback));
            }

            @Override
            public void onFailure2() {
                callback.onFailure("网络异常");
            }
        });
    }

    public static String expandExternalPaths(String content) {
        Context context = InitApp.getContext();
        String externalPath = context.getExternalFilesDir(null).getAbsolutePath().replace("/", "\\/");
        String schemeExternalPath = String.format("file:\\/\\/%s", externalPath);

        content = content
                .replace("__external_files_path__", externalPath)
                .replace("__scheme_external_files_path__", schemeExternalPath);
        return content;
    }

    /**
     * Decodes a backup or template page file: the path placeholders that compressExternalPaths
     * writes become this device's paths again. Plain JSON without placeholders comes back as it is.
     */
    public static String decodeData(String content) {
        return expandExternalPaths(content);
    }

    public static String compressExternalPaths(String content) {
        Context context = InitApp.getContext();
        String packageName = context.getPackageName();
        String externalPath = context.getExternalFilesDir(null).getAbsolutePath();
        String schemeExternalPath = String.format("file://%s", externalPath);
        String schemeExternalPath2 = String.format("content://%s.utilcode.fileprovider/external_files_path", packageName);

        // 先替换JSON转义("\/")后的路径,再替换原始路径
        // 方案一
        String escapedSchemeExternalPath2 = schemeExternalPath2.replace("/", "\\/");
        content = content.replace(escapedSchemeExternalPath2, "__scheme_external_files_path__");

        // 方案二
        String escapedSchemeExternalPath = schemeExternalPath.replace("/", "\\/");
        content = content.replace(escapedSchemeExternalPath, "__scheme_external_files_path__");

        // 方案三
        String escapedExternalPath = externalPath.replace("/", "\\/");
        content = content.replace(escapedExternalPath, "__external_files_path__");

        // The unescaped forms are replaced in the same longest-first order, for the same reason.
        content = content
                .replace(schemeExternalPath2, "__scheme_external_files_path__")
                .replace(schemeExternalPath, "__scheme_external_files_path__")
                .replace(externalPath, "__external_files_path__");

        return content;
    }

    /**
     * Writes the file at path as an entry named s. A zero entry time keeps the archive bytes
     * dependent only on names and contents. The entry is left open; the next putNextEntry or the
     * caller's finish closes it.
     */
    public static void addFileToZip(String path, String s, ZipOutputStream zipOutputStream) throws Exception {
        LogUtils.log(Log.DEBUG, TAG, "压缩文件", path, s);
        FileInputStream inputStream = new FileInputStream(path);
        ZipEntry zipEntry = new ZipEntry(s);
        zipEntry.setTime(0);
        zipOutputStream.putNextEntry(zipEntry);
        final byte[] buf = new byte[4096];
        int len;
        while ((len = inputStream.read(buf)) > 0) {
            zipOutputStream.write(buf, 0, len);
        }
        inputStream.close();
    }

    /**
     * Writes content as a UTF-8 entry named text, after dropping a leading byte-order mark. The
     * buffered wrapper is flushed but not closed, because closing it would also close the caller's
     * zip stream.
     */
    public static void addTextToZip(String content, String text, ZipOutputStream zipOutputStream) throws Exception {
        LogUtils.log(Log.DEBUG, TAG, "压缩文本", text);
        if (content.startsWith("\ufeff")) {
            // BOM
            content = content.substring(1);
        }
        ZipEntry zipEntry = new ZipEntry(text);
        zipEntry.setTime(0);
        zipOutputStream.putNextEntry(zipEntry);
        BufferedOutputStream bufferedOutputStream = new BufferedOutputStream(zipOutputStream);
        bufferedOutputStream.write(content.getBytes(StandardCharsets.UTF_8));
        bufferedOutputStream.flush();
    }

    /**
     * Returns the size of sync_data/zip/<filename>, which java.io.File reports as 0 when the file
     * does not exist.
     */
    public static long getZipFileSize(String filename) {
        Context context = InitApp.getContext();
        File dir = context.getExternalFilesDir("sync_data");
        dir = new File(dir, "zip");
        File file = new File(dir, filename);
        return file.length();
    }
}
