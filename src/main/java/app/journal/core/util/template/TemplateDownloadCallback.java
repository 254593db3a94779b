package app.journal.core.util.template;

import android.app.Activity;
import android.net.Uri;

import app.remotedata.DownloadThread;
import app.remotedata.RemoteDataItem;

import java.io.File;

/**
 * Passes a template download's events to the screen's listener on the UI thread. A finished
 * download hands over the file's Uri, a failed or cancelled one null; the holder is then no longer
 * marked as downloading.
 */
public class TemplateDownloadCallback implements DownloadThread.DownloadCallback {
    public final TemplateHolder holder;
    public final RemoteDataItem.DownloadListener listener;
    public final Activity activity;
    public final File file;

    public TemplateDownloadCallback(TemplateHolder holder, RemoteDataItem.DownloadListener listener, Activity activity, File file) {
        this.holder = holder;
        this.listener = listener;
        this.activity = activity;
        this.file = file;
    }

    @Override
    public void onProgress(long finished, long total) {
        activity.runOnUiThread(() -> listener.onProgress(finished, total));
    }

    @Override
    public void onStart() {
        activity.runOnUiThread(listener::onStart);
    }

    @Override
    public boolean isCancelled() {
        return listener.isCancelled();
    }

    @Override
    public void onResult(int status) {
        activity.runOnUiThread(() -> listener.onResult(status == 0 ? Uri.fromFile(file) : null));
        holder.downloading = false;
    }

    @Override
    public void onConnected() {
    }
}
