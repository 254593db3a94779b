/*
 * Finishes the activity hosting the feedback fragment, so the "no" button leaves the feedback
 * screen without sending anything.
 */
package app.ads.ui;

import android.view.View;

public final class CloseActivityClickListener implements View.OnClickListener {
    public final FeedbackFragment fragment;

    public CloseActivityClickListener(FeedbackFragment feedbackFragment) {
        this.fragment = feedbackFragment;
    }

    @Override
    public final void onClick(View view) {
        this.fragment.requireActivity().finish();
    }
}
