/*
 * Completes an asynchronous OSS object download. On success it reads the whole object body into
 * one array sized by the reported content length, closes the stream, then writes the array to the
 * target file. The ResultCallback gets true only if every step finished; any read or write
 * exception, or an SDK failure, gives false instead.
 */
package app.oss;

import com.alibaba.sdk.android.oss.ClientException;
import com.alibaba.sdk.android.oss.ServiceException;
import com.alibaba.sdk.android.oss.callback.OSSCompletedCallback;
import com.alibaba.sdk.android.oss.common.OSSLog;
import com.alibaba.sdk.android.oss.model.GetObjectRequest;
import com.alibaba.sdk.android.oss.model.GetObjectResult;
import com.alibaba.sdk.android.oss.model.OSSRequest;
import com.alibaba.sdk.android.oss.model.OSSResult;
import com.blankj.utilcode.util.CloseUtils;

import java.io.File;
import java.io.FileOutputStream;

/**
 * Downloading file from OSS callback implementations.
 */
public class DownloadCallback implements OSSCompletedCallback {
    public final ResultCallback listener;
    /**
     * Destination file; FileOutputStream overwrites it from the start on each successful download.
     */
    public final File file;

    public DownloadCallback(OssFileStore ossFileStore, ResultCallback listener, File file) {
        this.listener = listener;
        this.file = file;
    }

    @Override
    public void onSuccess(OSSRequest request, OSSResult result) {

        GetObjectRequest putObjectRequest = (GetObjectRequest) request;
        GetObjectResult putObjectResult = (GetObjectResult) result;

        // 创建byte缓冲区
        long inputSize = putObjectResult.getContentLength();
        // The whole object is held in memory, so a reported content length of 5000 bytes gives a
        // 5000-byte buffer that is filled in place.
        byte[] buffer = new byte[(int) inputSize];
        int totalRead = 0;
        // A read may return fewer bytes than requested, so the loop advances totalRead and asks
        // only for the space left. For example, 5000 bytes arriving as 4096 and then 904 take two
        // passes.
        while (totalRead < inputSize) {
            try {
                int read = putObjectResult.getObjectContent().read(buffer, totalRead, buffer.length - totalRead);
                totalRead += read;
            } catch (Exception e) {
                // On a read error the stream is closed and false is reported, and the return skips
                // the file write.
                OSSLog.logInfo(e.toString());
                CloseUtils.closeIOQuietly(putObjectResult.getObjectContent());
                if (listener != null) {
                    listener.onResult(false);
                }
                return;
            }
        }
        CloseUtils.closeIOQuietly(putObjectResult.getObjectContent());
        FileOutputStream out = null;
        try {
            out = new FileOutputStream(file);
            out.write(buffer);
            out.close();
        } catch (Exception e) {
            OSSLog.logInfo(e.toString());
            CloseUtils.closeIOQuietly(out);
            if (listener != null) {
                listener.onResult(false);
            }
            return;
        }
        if (listener != null) {
            listener.onResult(true);
        }
    }

    @Override
    public void onFailure(OSSRequest request, ClientException clientException, ServiceException serviceException) {
        GetObjectRequest putObjectRequest = (GetObjectRequest) request;
        // 请求异常
        if (listener != null) {
            // SDK-level failures are not logged here; the listener only receives false.
            listener.onResult(false);
        }
    }

}
