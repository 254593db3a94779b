/*
 * Stand-in for Huawei HMF Tasks' TaskCompletionSource (com.huawei.hmf:tasks, not served here): the
 * side that completes a Task. The app does not call it; the AppLinking stand-in completes its tasks
 * with it.
 */
package com.huawei.hmf.tasks;

public class TaskCompletionSource<TResult> {

    private final Task<TResult> task = new Task<>();

    public Task<TResult> getTask() {
        return task;
    }

    /** Completes the task successfully with result. */
    public void setResult(TResult result) {
        task.complete(result, null);
    }

    /** Fails the task with e. */
    public void setException(Exception e) {
        task.complete(null, e);
    }
}
