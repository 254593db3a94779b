/*
 * Turns the outcome of a feedback submission into an alert. Success shows a confirmation whose OK
 * button finishes the activity; failure shows an error whose OK only closes the alert and keeps
 * the form for another try.
 */
package app.ads.ui;

import androidx.appcompat.app.AlertDialog;

import com.lanbenia.obdedex.R;

import c.a.a.m.fragment.PrivacyPolicies;

public final class FeedbackSendCallback implements PrivacyPolicies.Listener {
    public final FeedbackFragment fragment;

    public FeedbackSendCallback(FeedbackFragment feedbackFragment) {
        this.fragment = feedbackFragment;
    }

    public final void onSendResult(boolean success) {
        // The result can arrive after the user has left the screen; without this check,
        // requireActivity would throw IllegalStateException on a detached fragment.
        if (!fragment.isAdded()) {
            return;
        }
        if (success) {
            AlertDialog.Builder builder = new AlertDialog.Builder(fragment.requireActivity());
            String message = fragment.getString(R.string.smartapp_default_style_feedback_toast_send_complete);
            builder.setMessage(message);
            builder.setPositiveButton(android.R.string.ok, new FinishActivityClickListener(fragment));
            builder.create().show();
        } else {
            AlertDialog.Builder builder = new AlertDialog.Builder(fragment.requireActivity());
            String message = fragment.getString(R.string.smartapp_default_style_feedback_toast_send_failed);
            builder.setMessage(message);
            builder.setPositiveButton(android.R.string.ok, DismissDialogClickListener2.INSTANCE);
            builder.create().show();
        }
    }
}
