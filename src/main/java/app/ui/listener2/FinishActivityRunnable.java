/*
 * Finishes the answer activity by posting finish to the main handler, so the runnable itself may
 * run on any thread.
 */
package app.ui.listener2;

import com.lanbenia.obdedex.InitApp;
import com.lanbenia.obdedex.ui.activity.AnswerActivity;

public final class FinishActivityRunnable implements Runnable {

    public final AnswerActivity activity;

    public FinishActivityRunnable(AnswerActivity activity) {
        this.activity = activity;
    }

    @Override
    public final void run() {
        Runnable runnable = activity::finish;
        InitApp.mainHandler.post(runnable);
    }
}
