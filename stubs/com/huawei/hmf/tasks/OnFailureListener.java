/*
 * Stand-in for Huawei HMF Tasks' OnFailureListener (com.huawei.hmf:tasks, not served here): told the
 * exception of a Task that failed, on the main thread.
 */
package com.huawei.hmf.tasks;

public interface OnFailureListener {

    void onFailure(Exception e);
}
