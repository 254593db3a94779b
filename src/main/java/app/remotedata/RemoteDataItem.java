/*
 * Describes one downloadable remote file parsed from JSON and fetches it into a cache whose file
 * name is the original_md5 value. ensureDownloaded answers through the DownloadListener. It
 * answers at once from the cache when it can; otherwise it starts a DownloadThread whose callbacks
 * are posted to the activity's UI thread. The downloading flag stops a second call from starting a
 * parallel download of the same item.
 */
package app.remotedata;

import android.app.Activity;
import android.net.Uri;

import app.util.CacheUtils;

import java.io.File;

import org.json.JSONException;
import org.json.JSONObject;

@SuppressWarnings("WeakerAccess")
public class RemoteDataItem {
    public interface DownloadListener {
        public void onProgress(long finished, long total);
        public void onStart();
        public boolean isCancelled();
        public void onResult(Uri uri);
    }

    public String originalUrl;
    public String originalMd5;
    public long originalSize;

    public String previewUrl;
    public String previewMd5;

    public boolean vip = false;
    /**
     * True from the moment a download starts until its result has been posted.
     */
    public boolean downloading = false;

    public int ensureDownloaded(final Activity activity, final DownloadListener listener) {
        // The MD5 value becomes a file name in the cache, so a value that is not one plain name is
        // refused with a null result and a return of 0.
        if (!isSingleFileName(originalMd5)) {
            listener.onResult(null);
            return 0;
        }

        final String cacheKey = "remotedata/rd/" + originalMd5;

        {
            // Two cache checks are made, first the key and then the resolved file; either hit
            // answers with a Uri and returns 0.
            if (CacheUtils.exists(activity.getApplicationContext(), cacheKey)) {
                listener.onResult(CacheUtils.toUri(cacheKey));
                return 0;
            }

            final File target = CacheUtils.getFile(activity.getApplicationContext(), cacheKey);
            if (target.exists()) {
                listener.onResult(Uri.fromFile(target));
                return 0;
            } else {
                if (downloading) {
                    // Returns -1 without calling the listener, so this caller gets no result from
                    // this call.
                    return -1;
                }

                // Set before the thread starts, so a download that ends at once still clears it.
                downloading = true;
                new DownloadThread(originalUrl, target, originalSize, new DownloadThread.DownloadCallback() {
                    @Override
                    public boolean isCancelled() {
                        // Asked directly on the download thread, not posted.
                        return listener.isCancelled();
                    }

                    @Override
                    public void onProgress(long finished, long total) {
                        // Posted to the UI thread because these calls come from the download
                        // thread.
                        activity.runOnUiThread(() -> listener.onProgress(finished, total));
                    }

                    @Override
                    public void onStart() {
                        activity.runOnUiThread(listener::onStart);
                    }

                    @Override
                    public void onResult(int status) {
                        activity.runOnUiThread(new DownloadResultRunnable(status, listener, target));
                        // Cleared on the download thread right after posting, so it can be cleared
                        // before the listener has run.
                        downloading = false;
                    }

                    @Override
                    public void onConnected() {
                    }
                }).start();

                // -1 means the answer will come later through the listener.
                return -1;
            }
        }
    }

    /**
     * Accepts a name only if File keeps it unchanged as its own name: "abc123" passes, while
     * "../x" and "a/b" fail.
     */
    private static boolean isSingleFileName(String name) {
        return name != null && !name.isEmpty()
                && !".".equals(name) && !"..".equals(name)
                && name.indexOf('/') < 0 && name.indexOf('\\') < 0
                && new File(name).getName().equals(name);
    }

    public void parseFromJson(JSONObject json) throws JSONException {
        originalUrl = json.getString("original_url");
        originalMd5 = json.getString("original_md5");
        // A missing size defaults to 1048576 bytes, used only as the progress total when the
        // server reports no length.
        originalSize = json.has("original_size") ? json.getLong("original_size") : 1048576L;

        previewUrl = json.getString("preview_url");
        previewMd5 = json.getString("preview_md5");

        // A missing "vip" field leaves vip false; the other fields are required and throw
        // JSONException when absent.
        if (json.has("vip")) {
            vip = json.getBoolean("vip");
        }
    }
}
