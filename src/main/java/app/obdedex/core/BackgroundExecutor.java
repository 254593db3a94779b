package app.obdedex.core;

import java.util.concurrent.LinkedBlockingQueue;
import java.util.concurrent.ThreadPoolExecutor;
import java.util.concurrent.TimeUnit;

/**
 * The executor a cloud backup upload runs on (BackupFileUtils.uploadExecutor): one background
 * thread, so the submitted tasks run one after another, off the UI thread.
 */
public class BackgroundExecutor extends ThreadPoolExecutor {

    public BackgroundExecutor() {
        super(1, 1, 0L, TimeUnit.MILLISECONDS, new LinkedBlockingQueue<Runnable>());
    }
}
