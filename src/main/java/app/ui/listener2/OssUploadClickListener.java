/*
 * Click handler for AliyunDemoActivity that uploads a small JSON file to object storage. It first
 * makes sure a cache file holding "{}" exists, writing it if needed. Then it sends the file
 * through the OSS client under the folder from netChecker, reporting to UploadResultCallback
 * through UploadCallback.
 */
package app.ui.listener2;

import android.net.Uri;
import android.util.Log;
import android.view.View;

import app.ads.ui.AssetUtils;
import app.oss.FileStore;
import app.oss.OssFileStore;
import app.oss.UploadCallback;
import app.util.CacheUtils;
import app.support.common.helper.StringFormatter;

import com.alibaba.sdk.android.oss.model.PutObjectRequest;
import com.lanbenia.obdedex.ui.activity.AliyunDemoActivity;

import java.io.File;
import java.io.FileOutputStream;

public final class OssUploadClickListener implements View.OnClickListener {
    public final AliyunDemoActivity.InitCallback binder;

    public OssUploadClickListener(AliyunDemoActivity.InitCallback binder) {
        this.binder = binder;
    }

    @Override
    public final void onClick(View view) {
        AliyunDemoActivity activity = binder.activity;
        // The file name is derived from the text "{}" by AssetUtils, with ".json" appended on the
        // next line.
        String name = AssetUtils.fileNameOf("{}");
        File file = new File(activity.getApplicationContext().getExternalCacheDir(), StringFormatter.newBuilder(name).append(".json").toString());
        // An existing file is uploaded as is, and only a missing one is created here.
        if (!file.exists()) {
            String rootPath = CacheUtils.rootPath;
            // write "{}" into the file, give up when it fails
            boolean written;
            FileOutputStream stream = null;
            try {
                stream = new FileOutputStream(file);
                stream.write("{}".getBytes());
                written = true;
            } catch (Exception e) {
                Log.d("FileUtils", "writeTextToFile failed", e);
                written = false;
            } finally {
                if (stream != null) {
                    try {
                        stream.close();
                    } catch (Exception e) {
                        Log.d("FileUtils", "close failed", e);
                    }
                }
            }
            // If writing failed, nothing is uploaded; a failure while closing is only logged and
            // does not change written.
            if (!written) {
                return;
            }
        }
        FileStore store = activity.ossClient;
        String bucketName = activity.netChecker.getBucketName();
        // This uses the same key scheme as the download listener, folder plus "/test.txt", so the
        // upload and the download address one object.
        String objectKey = String.format("%s/%s", activity.netChecker.getFolder(), "test.txt");
        Uri fromFile = Uri.fromFile(file);
        UploadResultCallback resultCallback = new UploadResultCallback(activity);
        // The cast requires the activity's store to be an OssFileStore; UploadCallback gets both
        // that store and the result callback.
        OssFileStore ossStore = (OssFileStore) store;
        PutObjectRequest request = new PutObjectRequest(bucketName, objectKey, fromFile);
        ossStore.client.asyncPutObject(request, new UploadCallback(ossStore, resultCallback));
    }
}
