/*
 * Abstract remote file store: init must supply the context before any existence check.
 */
package app.oss;

import android.content.Context;

public abstract class FileStore {
    public Context context;

    public abstract void init(Context context);

    public abstract int isRemoteFileExists(String bucket, String objectName);
}
