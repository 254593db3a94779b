/*
 * Stand-in for Huawei HMF Tasks' OnSuccessListener (com.huawei.hmf:tasks, not served here): told the
 * result of a Task that completed successfully, on the main thread.
 */
package com.huawei.hmf.tasks;

public interface OnSuccessListener<TResult> {

    void onSuccess(TResult result);
}
