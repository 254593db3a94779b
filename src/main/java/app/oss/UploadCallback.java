/*
 * Reports the result of an asynchronous OSS put. The listener gets true on success and false on
 * failure. After a failure, any client or service exception the SDK passed is logged under the
 * OssFileStore tag.
 */
package app.oss;

import android.util.Log;

import com.alibaba.sdk.android.oss.ClientException;
import com.alibaba.sdk.android.oss.ServiceException;
import com.alibaba.sdk.android.oss.callback.OSSCompletedCallback;
import com.alibaba.sdk.android.oss.model.OSSRequest;
import com.alibaba.sdk.android.oss.model.OSSResult;
import com.alibaba.sdk.android.oss.model.PutObjectRequest;
import com.alibaba.sdk.android.oss.model.PutObjectResult;

/**
 * Uploading file to OSS callback implementations.
 */
public class UploadCallback implements OSSCompletedCallback {
    /**
     * May be null; failures are then only logged and successes pass silently.
     */
    public final UploadListener listener;

    public UploadCallback(OssFileStore ossFileStore, UploadListener listener) {
        this.listener = listener;
    }

    @Override
    public void onSuccess(OSSRequest request, OSSResult result) {
        PutObjectRequest putObjectRequest = (PutObjectRequest) request;
        PutObjectResult putObjectResult = (PutObjectResult) result;

        if (listener != null) {
            // No data from the result is passed on; the listener only receives the flag.
            listener.onResult(true);
        }
    }

    @Override
    public void onFailure(OSSRequest request, ClientException clientException, ServiceException serviceException) {
        PutObjectRequest putObjectRequest = (PutObjectRequest) request;
        // 请求异常
        if (listener != null) {
            // The listener is told before the exceptions are logged, and it is told even when both
            // exceptions are null.
            listener.onResult(false);
        }
        if (clientException != null) {
            // 本地异常如网络异常等
            Log.e(OssFileStore.TAG, "uploadFile onFailure,clientException: ", clientException);
        }
        if (serviceException != null) {
            // 服务异常
            Log.e(OssFileStore.TAG, "uploadFile onFailure,serviceException: ", serviceException);
        }
    }

}
