/*
 * An OSS-backed FileStore. init casts the config to OssConfigManager and builds an OSSClient from
 * its endpoint and STS token credentials. isRemoteFileExists then asks that client whether an
 * object exists and maps the answer to a numeric code.
 */
package app.oss;

import android.content.Context;
import android.util.Log;

import app.obdedex.core.OssConfigManager;

import com.alibaba.sdk.android.oss.ClientException;
import com.alibaba.sdk.android.oss.OSS;
import com.alibaba.sdk.android.oss.OSSClient;
import com.alibaba.sdk.android.oss.ServiceException;
import com.alibaba.sdk.android.oss.common.auth.OSSStsTokenCredentialProvider;

public class OssFileStore extends FileStore {

    /**
     * Log tag shared with the delete and upload callbacks.
     */
    public static final String TAG = "d";

    public final OssConfig2 config;
    public OSS client;

    public OssFileStore(OssConfig2 config) {
        this.config = config;
    }

    @Override
    public void init(Context context) {
        this.context = context;
        OSSStsTokenCredentialProvider credentialProvider = new OSSStsTokenCredentialProvider(((OssConfigManager) config).ossConfig.getAccessKeyId(), ((OssConfigManager) config).ossConfig.getAccessKeySecret(), ((OssConfigManager) config).ossConfig.getSecurityToken());
        // client stays null until init runs, so isRemoteFileExists must not be called before init.
        client = new OSSClient(this.context, ((OssConfigManager) config).ossConfig.getEndpoint(), credentialProvider);
    }

    // 1 = exists, 2 = does not exist, 3 = the check failed
    @Override
    public int isRemoteFileExists(String bucket, String objectName) {
        try {
            return client.doesObjectExist(bucket, objectName) ? 1 : 2;
        } catch (ClientException e) {
            Log.e(TAG, "isRemoteFileExists onFailure,ClientException: ", e);
        } catch (ServiceException e) {
            Log.e(TAG, "isRemoteFileExists onFailure,ServiceException: ", e);
        }
        // Reached only when one of the SDK exceptions was caught, so a failed check is kept
        // distinct from a missing object.
        return 3;
    }
}
