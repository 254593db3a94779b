/*
 * Delivers a finished download to a DownloadListener; RemoteDataItem posts it with runOnUiThread.
 * Status 0 gives a file Uri for the downloaded file, while 1 (failed) or 2 (cancelled) gives null.
 */
package app.remotedata;

import android.net.Uri;

import java.io.File;

public final class DownloadResultRunnable implements Runnable {

    public final int status;
    public final RemoteDataItem.DownloadListener callback;
    public final File file;

    public DownloadResultRunnable(int status, RemoteDataItem.DownloadListener callback, File file) {
        this.status = status;
        this.callback = callback;
        this.file = file;
    }

    @Override
    public final void run() {
        if (status == 0) {
            callback.onResult(Uri.fromFile(file));
        } else {
            callback.onResult(null);
        }
    }
}
