/*
 * Refreshes the answer adapter of a QuestionFetchCallback's activity, then makes that activity the
 * submit button's click listener; it touches views, so it must run on the main thread.
 */
package app.ui.listener2;

import com.lanbenia.obdedex.R;
import com.lanbenia.obdedex.ui.activity.AnswerActivity;

public final class AnswerInitTask implements Runnable {
    public final QuestionFetchCallback owner;

    public AnswerInitTask(QuestionFetchCallback receiver) {
        super();
        this.owner = receiver;
    }

    @Override
    public final void run() {
        AnswerActivity activity = this.owner.activity;
        activity.adapter.notifyDataSetChanged();
        activity.findViewById(R.id.submit).setOnClickListener(activity);
    }
}
