/*
 * Runnable that hides the soft keyboard for its activity's window when it runs.
 */
package app.obdedex.core;

import android.app.Activity;

import app.backup.MediaUtils2;

import com.lanbenia.obdedex.BaseActivityAbstract;

import java.util.Objects;

public final class WindowStyleRunnable implements Runnable {

    public final BaseActivityAbstract activity;


    public WindowStyleRunnable(BaseActivityAbstract baseActivityAbstract) {
        activity = baseActivityAbstract;
    }

    @Override
    public final void run() {
        Activity activity = this.activity;
        // A null activity throws NullPointerException here rather than inside the keyboard helper.
        Objects.requireNonNull(activity);
        MediaUtils2.hideKeyboardForWindow(activity.getWindow());
    }
}
