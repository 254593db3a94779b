/*
 * Click handler for AliyunDemoActivity that downloads a test object from object storage into a
 * cache file. The bucket and folder come from the activity's netChecker. The request goes
 * asynchronously through the OSS client held by the activity's store, and DownloadCallback
 * receives the target file and a DownloadResultCallback.
 */
package app.ui.listener2;

import android.view.View;

import app.util.CacheUtils;

import com.alibaba.sdk.android.oss.model.GetObjectRequest;
import com.lanbenia.obdedex.ui.activity.AliyunDemoActivity;

import app.oss.DownloadCallback;
import app.oss.FileStore;
import app.oss.OssFileStore;

import java.io.File;

public final class OssDownloadClickListener implements View.OnClickListener {
    public final AliyunDemoActivity.InitCallback binder;

    public OssDownloadClickListener(AliyunDemoActivity.InitCallback binder) {
        this.binder = binder;
    }

    @Override
    public final void onClick(View view) {
        AliyunDemoActivity activity = binder.activity;
        // The target sits in the app's external cache directory under a name from
        // CacheUtils.newFileName with a .json suffix.
        File file = new File(activity.getApplicationContext().getExternalCacheDir(), CacheUtils.newFileName(".json"));
        if (!file.exists()) {
            FileStore store = activity.ossClient;
            String bucketName = activity.netChecker.getBucketName();
            // The object key joins folder and fixed name; a folder of "demo" gives
            // "demo/test.txt".
            String objectKey = String.format("%s/%s", activity.netChecker.getFolder(), "test.txt");
            DownloadResultCallback resultCallback = new DownloadResultCallback(activity);
            // The cast requires activity.ossClient to be an OssFileStore, because only that type
            // exposes the client used for the request.
            OssFileStore ossStore = (OssFileStore) store;
            GetObjectRequest request = new GetObjectRequest(bucketName, objectKey);
            ossStore.client.asyncGetObject(request, new DownloadCallback(ossStore, resultCallback, file));
        }
    }
}
