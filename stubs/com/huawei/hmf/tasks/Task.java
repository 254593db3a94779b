/*
 * Stand-in for Huawei HMF Tasks' Task (com.huawei.hmf:tasks, not served here): the outcome of an
 * asynchronous call. A TaskCompletionSource completes it once, with a result or an exception; each
 * listener added to it is then called on the main thread, also one added after completion. Only the
 * two ways of listening that the app uses are here.
 */
package com.huawei.hmf.tasks;

import android.os.Handler;
import android.os.Looper;

import java.util.ArrayList;
import java.util.List;

public class Task<TResult> {

    private final List<OnSuccessListener<TResult>> successListeners = new ArrayList<>();
    private final List<OnFailureListener> failureListeners = new ArrayList<>();
    private boolean complete;
    private TResult result;
    private Exception exception;

    Task() {
    }

    /** Calls listener with the result if this task succeeds. */
    public Task<TResult> addOnSuccessListener(OnSuccessListener<TResult> listener) {
        synchronized (this) {
            if (!complete) {
                successListeners.add(listener);
                return this;
            }
        }
        if (exception == null) {
            postSuccess(listener);
        }
        return this;
    }

    /** Calls listener with the exception if this task fails. */
    public Task<TResult> addOnFailureListener(OnFailureListener listener) {
        synchronized (this) {
            if (!complete) {
                failureListeners.add(listener);
                return this;
            }
        }
        if (exception != null) {
            postFailure(listener);
        }
        return this;
    }

    /** Completes the task; exception is null on success. Throws if it already completed. */
    final void complete(TResult result, Exception exception) {
        List<OnSuccessListener<TResult>> onSuccess;
        List<OnFailureListener> onFailure;
        synchronized (this) {
            if (complete) {
                throw new IllegalStateException("Task is already complete");
            }
            this.complete = true;
            this.result = result;
            this.exception = exception;
            onSuccess = new ArrayList<>(successListeners);
            onFailure = new ArrayList<>(failureListeners);
            successListeners.clear();
            failureListeners.clear();
        }
        if (exception == null) {
            for (OnSuccessListener<TResult> listener : onSuccess) {
                postSuccess(listener);
            }
        } else {
            for (OnFailureListener listener : onFailure) {
                postFailure(listener);
            }
        }
    }

    private void postSuccess(final OnSuccessListener<TResult> listener) {
        new Handler(Looper.getMainLooper()).post(new Runnable() {
            @Override
            public void run() {
                listener.onSuccess(result);
            }
        });
    }

    private void postFailure(final OnFailureListener listener) {
        new Handler(Looper.getMainLooper()).post(new Runnable() {
            @Override
            public void run() {
                listener.onFailure(exception);
            }
        });
    }
}
