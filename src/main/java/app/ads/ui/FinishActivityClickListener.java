/*
 * OK button of the "feedback sent" alert: it finishes the hosting activity, closing the feedback
 * screen once the report has gone out.
 */
package app.ads.ui;

import android.content.DialogInterface;

public final class FinishActivityClickListener implements DialogInterface.OnClickListener {
    public final FeedbackFragment fragment;

    public FinishActivityClickListener(FeedbackFragment feedbackFragment) {
        this.fragment = feedbackFragment;
    }

    @Override
    public final void onClick(DialogInterface dialogInterface, int i) {
        this.fragment.requireActivity().finish();
    }
}
