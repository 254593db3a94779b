package com.lanbenia.obdedex.utils.timer;

import android.app.Activity;
import android.os.CountDownTimer;

import androidx.lifecycle.Lifecycle;
import androidx.lifecycle.LifecycleEventObserver;
import androidx.lifecycle.LifecycleOwner;

import app.backup.ResultCallback;

/**
 * The 60 s wait before an SMS code can be sent again. It starts when created; every second
 * callback.onTick gets the remaining milliseconds, and callback.onCancel runs when the time is up.
 * It stops for good when the given lifecycle is destroyed.
 */
public class CountDownTimerListener implements LifecycleEventObserver {
    public static final long TOTAL_MILLIS = 60000;
    public static final long TICK_MILLIS = 1000;

    public final ResultCallback<Long> callback;
    public CountDownTimer timer;

    public CountDownTimerListener(Activity activity, Lifecycle lifecycle, ResultCallback<Long> callback) {
        this.callback = callback;
        lifecycle.addObserver(this);
        start();
    }

    public void start() {
        timer = new CountDownTimer(TOTAL_MILLIS, TICK_MILLIS) {
            @Override
            public void onTick(long millisUntilFinished) {
                callback.onTick(millisUntilFinished);
            }

            @Override
            public void onFinish() {
                callback.onCancel();
            }
        };
        timer.start();
    }

    /** Stops the countdown and starts it again from the full time. */
    public void restart() {
        cancel();
        start();
    }

    /** Stops the countdown without calling back. */
    public void cancel() {
        if (timer != null) {
            timer.cancel();
        }
    }

    public void stop() {
        cancel();
    }

    @Override
    public void onStateChanged(LifecycleOwner source, Lifecycle.Event event) {
        if (event == Lifecycle.Event.ON_DESTROY) {
            cancel();
            source.getLifecycle().removeObserver(this);
        }
    }
}
