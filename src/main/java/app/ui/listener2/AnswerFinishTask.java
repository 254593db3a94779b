/*
 * Closes the answer screen by posting its finish call to the main-thread handler, so this task may
 * run on any thread.
 */
package app.ui.listener2;

import com.lanbenia.obdedex.InitApp;
import com.lanbenia.obdedex.ui.activity.AnswerActivity;

public final class AnswerFinishTask implements Runnable {
    public final AnswerActivity activity;

    public AnswerFinishTask(AnswerActivity activity) {
        this.activity = activity;
    }

    @Override
    public final void run() {
        Runnable runnable = activity::finish;
        InitApp.mainHandler.post(runnable);
    }
}
