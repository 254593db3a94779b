/*
 * Deletes a fixed test object from the bucket and folder reported by the activity's netChecker
 * when clicked. The delete uses the OSS client's asynchronous API. Its outcome goes to a
 * DeleteCallback paired with an AliyunDemoHolder for the activity.
 */
package app.ui.listener2;

import android.view.View;

import com.alibaba.sdk.android.oss.model.DeleteObjectRequest;
import com.lanbenia.obdedex.ui.activity.AliyunDemoActivity;
import com.lanbenia.obdedex.ui.activity.AliyunDemoActivity.InitCallback;

import app.oss.DeleteCallback;
import app.oss.FileStore;
import app.oss.OssFileStore;

import java.util.Objects;

public final /* synthetic */ class DeleteFileClickListener implements View.OnClickListener {
    public final /* synthetic */ AliyunDemoActivity.InitCallback host;

    public /* synthetic */ DeleteFileClickListener(AliyunDemoActivity.InitCallback aliyunDemoActivity) {
        this.host = aliyunDemoActivity;
    }

    @Override
    public final void onClick(View view) {
        AliyunDemoActivity.InitCallback aliyunDemoActivity = this.host;
        AliyunDemoActivity activity = aliyunDemoActivity.activity;
        FileStore fileStore = activity.ossClient;
        String bucketName = activity.netChecker.getBucketName();
        // The key is the folder plus "/test.txt", so with folder "demo" it is "demo/test.txt".
        String objectKey = String.format("%s/%s", activity.netChecker.getFolder(), "test.txt");
        AliyunDemoHolder holder = new AliyunDemoHolder(activity);
        // The cast requires ossClient to be an OssFileStore, because the raw client field is
        // reached only through that type.
        OssFileStore ossFileStore = (OssFileStore) fileStore;
        Objects.requireNonNull(ossFileStore);
        DeleteObjectRequest request = new DeleteObjectRequest(bucketName, objectKey);
        ossFileStore.client.asyncDeleteObject(request, new DeleteCallback(ossFileStore, holder));
    }
}
