/*
 * Downloads one URL into a file on a background thread, resuming from a partial ".temp" file when
 * one exists. Data is written into the temp file through a RandomAccessFile.
 * RangeHeaderInterceptor asks the server for only the missing tail. The temp file is renamed to
 * the target only after a full success. The callback hears onStart, then onConnected once the
 * response is usable, then progress at most about once a second plus a final report, and it gets
 * the outcome through onResult as 0, 1 or 2.
 */
package app.remotedata;

import app.net.ServerUrl;
import android.os.Process;
import android.util.Log;

import okhttp3.OkHttpClient;
import okhttp3.ResponseBody;

import java.io.File;
import java.io.InputStream;
import java.io.RandomAccessFile;

import retrofit2.Response;
import retrofit2.Retrofit;

@SuppressWarnings("WeakerAccess")
public class DownloadThread extends Thread {
    public interface DownloadCallback {
        public void onProgress(long finished, long total);
        public void onStart();
        public boolean isCancelled();
        // status: 0 = done, 1 = failed, 2 = cancelled
        public void onResult(int status);
        public void onConnected();
    }

    public final String url;
    public final File file;
    /**
     * Used as the progress total only when the server does not report a body length.
     */
    public final long totalLength;
    public final DownloadCallback callback;

    public DownloadThread(String url, File file, long totalLength, DownloadCallback callback) {
        this.url = url;
        this.file = file;
        this.totalLength = totalLength;
        this.callback = callback;
    }

    @Override
    public void run() {
        super.run();
        Process.setThreadPriority(Process.THREAD_PRIORITY_BACKGROUND);

        DownloadCallback cb = callback;
        // With no callback there is nowhere to report, so nothing is downloaded.
        if (cb == null) {
            Log.d("DownloadThread", "null callback");
            return;
        }

        cb.onStart();

        File parent = file.getParentFile();
        // A missing parent directory is created first; if that fails, 1 is reported before any
        // network work.
        if (null != parent && !parent.exists()) {
            if (!parent.mkdirs()) {
                callback.onResult(1);
                return;
            }
        }

        {
            int status = 0;
            final File fileTemp = new File(file.getAbsolutePath() + ".temp");
            // The length of the existing temp file is the resume point. For example, 300000 bytes
            // left from an earlier try make the request ask for "bytes=300000-".
            long startLength = 0;
            if (fileTemp.exists()) {
                startLength = fileTemp.length();
            }

            long current = startLength;
            RandomAccessFile raf = null;
            InputStream ins = null;

            try {
                raf = new RandomAccessFile(fileTemp, "rw");
                // Writing starts right after the kept bytes, so new data is appended to them.
                raf.seek(startLength);

                final OkHttpClient.Builder clientBuilder = new OkHttpClient.Builder();
                clientBuilder.addInterceptor(new RangeHeaderInterceptor(startLength));

                final Retrofit.Builder retrofitBuilder = new Retrofit.Builder();
                retrofitBuilder.client(clientBuilder.build());
                // Retrofit needs a base URL, but the full URL passed to downloadFile overrides it.
                retrofitBuilder.baseUrl(ServerUrl.rewrite("https://cdn.example"));
                DownloadService service = retrofitBuilder.build().create(DownloadService.class);
                Response<ResponseBody> response = service.downloadFile(ServerUrl.rewrite(url)).execute();

                // An early return inside the try still runs finally, which closes the file, and
                // skips the final onResult below, so the failure is reported once.
                if (!response.isSuccessful()) {
                    callback.onResult(1);
                    return;
                }

                ResponseBody body = response.body();
                if (body == null) {
                    callback.onResult(1);
                    return;
                }

                // A server that ignores the range sends the whole body, so writing starts over.
                if (startLength > 0 && response.code() != 206) {
                    startLength = 0;
                    current = 0;
                    raf.setLength(0);
                    raf.seek(0);
                }

                callback.onConnected();

                // The caller's estimate is the total unless the server gives a body length. In
                // that case the kept bytes are added: 300000 kept plus a 700000-byte 206 body
                // gives 1000000.
                long length = totalLength;
                long responseLength = body.contentLength();
                if (responseLength > 0) {
                    length = startLength + responseLength;
                }

                byte[] buffer = new byte[4096];
                long lastUpdateTime = System.currentTimeMillis();
                ins = body.byteStream();

                while (true) {
                    int readSize = ins.read(buffer);
                    if (readSize > 0) {
                        raf.write(buffer, 0, readSize);
                        current += readSize;

                        long time = System.currentTimeMillis();
                        // Reports must be more than a second apart, which limits the callback
                        // load.
                        if (time - lastUpdateTime > 1000) {
                            callback.onProgress(current, length);
                            lastUpdateTime = time;
                        }

                        // Cancellation is checked only after a chunk arrives, so a stalled read is
                        // not interrupted. The partial temp file is kept for a later resume.
                        if (callback.isCancelled()) {
                            status = 2;
                            break;
                        }
                    } else {
                        // End of stream ends the loop.
                        break;
                    }
                }

                // The final report gives the exact byte count, even after a cancel, because
                // throttling may have skipped the last chunk.
                callback.onProgress(current, length);
            } catch (Exception e) {
                // Any network or I/O error marks failure; the temp file stays so a later run can
                // resume.
                status = 1;
            } finally {
                if (null != ins) {
                    try {
                        ins.close();
                    } catch (Exception e) {
                        e.printStackTrace();
                    }
                }
                if (null != raf) {
                    try {
                        // Flushes the written bytes to storage before closing, so the renamed file
                        // or the kept temp file holds all the bytes counted.
                        raf.getFD().sync();
                        raf.close();
                    } catch (Exception e) {
                        e.printStackTrace();
                    }
                }
            }

            if (status == 0) {
                // Only a completed download replaces the target; a failed rename turns success
                // into 1.
                if (!fileTemp.renameTo(file)) {
                    status = 1;
                }
            }

            callback.onResult(status);
        }
    }
}
