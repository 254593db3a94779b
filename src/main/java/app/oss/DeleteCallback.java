/*
 * Reports the result of an asynchronous OSS object delete. On success or failure it posts a
 * DeleteFileToastTask with a true or false flag to the holder's activity. On failure it also logs
 * whichever client or service exception the SDK supplied.
 */
package app.oss;

import android.util.Log;

import app.ui.listener2.AliyunDemoHolder;
import app.ui.listener2.DeleteFileToastTask;

import com.alibaba.sdk.android.oss.ClientException;
import com.alibaba.sdk.android.oss.ServiceException;
import com.alibaba.sdk.android.oss.callback.OSSCompletedCallback;
import com.alibaba.sdk.android.oss.model.DeleteObjectRequest;
import com.alibaba.sdk.android.oss.model.DeleteObjectResult;
import com.alibaba.sdk.android.oss.model.OSSRequest;
import com.alibaba.sdk.android.oss.model.OSSResult;
import com.lanbenia.obdedex.ui.activity.AliyunDemoActivity;

/**
 * Deleting file from OSS callback implementations.
 */
public class DeleteCallback implements OSSCompletedCallback {
    /**
     * May be null, in which case no toast is shown. Its activity field is read each time a result
     * arrives.
     */
    public final AliyunDemoHolder listener;

    public DeleteCallback(OssFileStore ossFileStore, AliyunDemoHolder listener) {
        this.listener = listener;
    }

    @Override
    public void onSuccess(OSSRequest request, OSSResult result) {

        DeleteObjectRequest putObjectRequest = (DeleteObjectRequest) request;
        DeleteObjectResult putObjectResult = (DeleteObjectResult) result;

        if (listener != null) {
            AliyunDemoActivity aliyunDemoActivity = listener.activity;
            // The task goes through runOnUiThread so that it runs on the activity's main thread,
            // whatever thread delivered this callback.
            aliyunDemoActivity.runOnUiThread(new DeleteFileToastTask(aliyunDemoActivity, true));
        }
    }

    @Override
    public void onFailure(OSSRequest request, ClientException clientException, ServiceException serviceException) {
        DeleteObjectRequest putObjectRequest = (DeleteObjectRequest) request;
        // 请求异常
        if (listener != null) {
            AliyunDemoActivity aliyunDemoActivity = listener.activity;
            aliyunDemoActivity.runOnUiThread(new DeleteFileToastTask(aliyunDemoActivity, false));
        }
        // The two exceptions are checked separately because either, both or neither may be null.
        // Each non-null one is logged under the OssFileStore tag.
        if (clientException != null) {
            // 本地异常如网络异常等
            Log.e(OssFileStore.TAG, "deleteFile onFailure,clientException: ", clientException);
        }
        if (serviceException != null) {
            // 服务异常
            Log.e(OssFileStore.TAG, "deleteFile onFailure,serviceException: ", serviceException);
        }
    }

}
