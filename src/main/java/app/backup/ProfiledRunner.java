/*
 * Runs a task on a dedicated thread created at construction and times it, logging the caller's
 * app-package stack frames when it takes over a second. An optional follow-up Runnable is then
 * posted to the main thread through InitApp.runOnMainThread. startWithTrace must be the call that
 * starts it, since it records the trace on the calling thread before starting the worker.
 */
package app.backup;

import android.util.Log;
import android.os.Process;

import com.blankj.utilcode.util.LogUtils;
import com.blankj.utilcode.util.Utils;
import com.lanbenia.obdedex.InitApp;

public class ProfiledRunner implements Runnable {
    public Thread thread;
    public StringBuilder trace;
    public Runnable task;
    public Runnable afterTask;
    public Class lock;

    /**
     * Leaves task and afterTask null; runInBackground sets task before starting the runner.
     */
    public ProfiledRunner() {
        this.thread = new Thread(this, this.toString());
        this.trace = new StringBuilder();
    }

    public static void runInBackground(Runnable runnable) {
        ProfiledRunner runner = new ProfiledRunner();
        runner.task = runnable;
        runner.startWithTrace();
    }

    /**
     * Logs only runs above 1000 ms, in seconds to three decimals: 1500 ms prints as 1.500.
     */
    public final void logIfSlow(long startTime) {
        String trimmedTrace = this.trace.toString().trim();
        long elapsedTime = System.currentTimeMillis() - startTime;
        if (elapsedTime > 1000L) {
            LogUtils.log(Log.DEBUG, "profilingLog", trimmedTrace, String.format("%.3f", elapsedTime / 1000.0));
        }

    }

    public ProfiledRunner(Runnable task, Runnable afterTask, Class lock) {
        this.thread = new Thread(this, this.toString());
        this.trace = new StringBuilder();
        this.task = task;
        this.afterTask = afterTask;
        // the lock argument is ignored
        this.lock = null;
    }

    /**
     * Keeps only frames whose class name starts with the app's package name, each followed by a
     * newline and a carriage return. Each runner can be started only once, because starting the
     * same Thread twice throws IllegalThreadStateException.
     */
    public void startWithTrace() {
        for (StackTraceElement element : Thread.currentThread().getStackTrace()) {
            String className = element.getClassName();
            String packageName = Utils.getApp().getPackageName();
            if (className.startsWith(packageName)) {
                this.trace.append(element.getClassName());
                this.trace.append(": ");
                this.trace.append(element.getMethodName());
                this.trace.append("\n\r");
            }
        }

        this.thread.start();
    }

    @Override
    public void run() {
        synchronized (new Object()) {
            Process.setThreadPriority(10);
            // A null task skips the timing, but afterTask is still posted. An exception from task
            // ends the thread before afterTask is posted.
            if (this.task != null) {
                if (this.lock != null) {
                    synchronized(this.lock) {
                        long startTime = System.currentTimeMillis();
                        this.task.run();
                        this.logIfSlow(startTime);
                    }
                } else {
                    long startTime = System.currentTimeMillis();
                    this.task.run();
                    this.logIfSlow(startTime);
                }
            }

            if (this.afterTask != null) {
                InitApp.runOnMainThread(this.afterTask);
            }

        }
    }

    /**
     * Empty abstract Runnable subtype with no members of its own.
     */
    public abstract static class TaskWrapper implements Runnable {
    }
}
