/*
 * Connects a font download to FontsActivity. Start creates and shows a progress dialog kept in
 * remoteDataSource, progress updates it as a percentage, and cancellation is read from the
 * dialog's flag. The result dismisses the dialog. For a non-null Uri it then resolves the Uri to a
 * file under fonts with MediaUtils2.getUriFile and returns that path as the activity result before
 * finishing.
 */
package app.ui.listener2;

import android.app.Activity;
import android.content.Intent;
import android.net.Uri;
import android.util.Log;

import app.remotedata.DownloadProgressDialog;
import app.remotedata.RemoteDataItem;
import app.backup.MediaUtils2;
import com.lanbenia.obdedex.ui.activity.FontsActivity;
import com.blankj.utilcode.util.LogUtils;

import java.io.File;

/**
 * 字体文件下载状态。
 */
public class FontDownloadListener implements RemoteDataItem.DownloadListener {

    public final FontsActivity activity;

    public FontDownloadListener(FontsActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onProgress(long progress, long total) {
        // Progress is dropped when the activity is finishing or the dialog is missing or detached,
        // since a fragment's getContext is null once it is no longer attached.
        if (activity.isFinishing()) {
            return;
        }
        DownloadProgressDialog loader = activity.remoteDataSource;
        if (loader == null || loader.getContext() == null) {
            return; // 界面已经关闭，不再回调
        }
        // The multiply is done in long before the cast, so 512 of 2048 bytes gives 25.
        int value = (int) (progress * 100 / total);
        activity.remoteDataSource.updateProgress(value);
    }

    @Override
    public void onStart() {
        activity.remoteDataSource = new DownloadProgressDialog();
        activity.remoteDataSource.show(activity.getSupportFragmentManager(), "DownloadingDialog");
    }

    @Override
    public boolean isCancelled() {
        return activity.remoteDataSource != null && activity.remoteDataSource.cancelled;
    }

    @Override
    public void onResult(Uri uri) {
        // Clearing the field makes isCancelled false and makes later progress calls return early.
        if (activity.remoteDataSource != null) {
            activity.remoteDataSource.dismiss();
            activity.remoteDataSource = null;
        }
        if (uri != null) {
            LogUtils.log(Log.DEBUG, FontsActivity.TAG, uri);
            File file = MediaUtils2.getUriFile(activity.self, uri, "fonts");
            Intent intent = new Intent();
            intent.putExtra("extra_fonts_path", file.getAbsolutePath());
            activity.setResult(Activity.RESULT_OK, intent);
            activity.finish();
        }
    }
}
