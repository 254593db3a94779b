/*
 * Connects a template download to TemplateActivity. Start shows a DownloadProgressDialog kept in
 * fileLoader, progress reports a whole percentage to it, and cancellation is read from its flag.
 * The result dismisses the dialog and, for a non-null Uri, runs TemplateImportTask with that Uri
 * and the TempInfo through MediaUtils2.runWithStoragePermission.
 */
package app.ui.listener2;

import android.net.Uri;

import app.remotedata.DownloadProgressDialog;
import app.remotedata.RemoteDataItem;
import app.backup.MediaUtils2;
import com.lanbenia.obdedex.data.model.TempInfo;
import com.lanbenia.obdedex.ui.activity.TemplateActivity;

public class TemplateDownloadListener implements RemoteDataItem.DownloadListener {

    public final TemplateActivity activity;
    public final TempInfo info;

    public TemplateDownloadListener(TemplateActivity activity, TempInfo info) {
        this.activity = activity;
        this.info = info;
    }

    /**
     * 文件下载的进度。
     *
     * @param progress 已下载的量，字节数。
     * @param total    总大小，字节数。
     */
    @Override
    public void onProgress(long progress, long total) {
        // Late progress is ignored once the activity is finishing or the dialog is missing or
        // detached.
        if (activity.isFinishing()) {
            return;
        }
        DownloadProgressDialog loader = activity.fileLoader;
        if (loader == null || loader.getContext() == null) {
            return; // 界面已经关闭，不再回调
        }

        // Computed in long before the cast, so 300 of 1200 bytes gives 25.
        int value = (int) (progress * 100 / total);
        activity.fileLoader.updateProgress(value);
    }

    /**
     * 下载开始
     */
    @Override
    public void onStart() {
        activity.fileLoader = new DownloadProgressDialog();
        activity.fileLoader.show(activity.getSupportFragmentManager(), "DownloadingDialog");
    }

    /**
     * 下载是否取消了。
     *
     * @return 下载状态是否取消
     */
    @Override
    public boolean isCancelled() {
        return activity.fileLoader != null && activity.fileLoader.cancelled;
    }

    /**
     * 下载完成
     *
     * @param zipUri 本地文件的Uri
     */
    @Override
    public void onResult(Uri zipUri) {
        if (activity.fileLoader != null) {
            activity.fileLoader.dismiss();
            // Clearing the field makes isCancelled return false and stops further progress
            // updates.
            activity.fileLoader = null;
        }

        if (zipUri != null) {
            MediaUtils2.runWithStoragePermission(activity.self, new TemplateImportTask(this, zipUri, this.info));
        }
    }
}
