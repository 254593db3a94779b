/*
 * Download listener that drives StickerActivity2 while a remote sticker is fetched. onStart shows
 * a progress dialog stored in the activity's loader field. onProgress and isCancelled read that
 * field, and onResult dismisses and clears it. A received URI is turned into a local file path,
 * returned as RESULT_OK, and the activity then finishes.
 */
package app.ui.listener2;

import android.util.Log;
import android.app.Activity;
import android.content.Intent;
import android.net.Uri;

import com.lanbenia.obdedex.ui.activity.StickerActivity2;

import app.backup.MediaUtils2;
import app.remotedata.DownloadProgressDialog;
import app.remotedata.RemoteDataItem;
import com.blankj.utilcode.util.LogUtils;

import java.io.File;

public class StickerDownloadCallback implements RemoteDataItem.DownloadListener {
    public final StickerActivity2 activity;

    public StickerDownloadCallback(StickerActivity2 activity) {
        this.activity = activity;
    }

    @Override
    public void onProgress(long bytesRead, long totalBytes) {
        // Progress can arrive after finishing or after onResult cleared the loader, so such
        // updates are dropped.
        if (activity.isFinishing() || activity.loader == null || activity.loader.getContext() == null) {
            return;
        }

        // Multiplying before dividing keeps precision: 512 of 2048 bytes gives 51200 / 2048 = 25,
        // whereas 512 / 2048 first would give 0. totalBytes must be positive.
        int percent = (int) ((bytesRead * 100) / totalBytes);
        activity.loader.updateProgress(percent);
    }

    @Override
    public void onStart() {
        // The new dialog replaces any earlier one in activity.loader.
        activity.loader = new DownloadProgressDialog();
        activity.loader.show(activity.getSupportFragmentManager(), "DownloadingDialog");
    }

    @Override
    public boolean isCancelled() {
        // With no loader there is nothing to cancel from, so this reports false.
        return activity.loader != null && activity.loader.cancelled;
    }

    @Override
    public void onResult(Uri uri) {
        // The dialog is closed and the field cleared before the URI is checked, so a null result
        // still closes it but leaves the activity open.
        if (activity.loader != null) {
            activity.loader.dismiss();
            activity.loader = null;
        }
        if (uri != null) {
            String tag = StickerActivity2.TAG;
            LogUtils.log(Log.DEBUG, StickerActivity2.TAG, uri);

            // compute local file path
            File uriFile = MediaUtils2.getUriFile(activity.self, uri, "sticker");

            // The sticker's absolute local path goes back to the caller under
            // "extra_sticker_path".
            Intent data = new Intent();
            data.putExtra("extra_sticker_path", uriFile.getAbsolutePath());
            activity.setResult(Activity.RESULT_OK, data);
            activity.finish();
        }
    }

}
