package app.ads.ui;

import com.lanbenia.obdedex.R;

import c.a.a.m.fragment.PrivacyPolicies;

public final class FeedbackSendCallback implements PrivacyPolicies.Listener {
    public final FeedbackFragment fragment;

    public FeedbackSendCallback(FeedbackFragment feedbackFragment) {
        this.fragment = feedbackFragment;
    }

    public final void onSendResult(boolean z) {
        FeedbackFragment feedbackFragment = this.fragment;
        if (z) {
            e.b.c.i_2.a builder = new e.b.c.i_2.a(feedbackFragment.requireActivity());
            String message = feedbackFragment.getString(R.string.smartapp_default_style_feedback_toast_send_complete);
            builder.a.f = message;
            builder.e(android.R.string.ok, new FinishActivityClickListener(feedbackFragment));
            builder.a().show();
        } else {
            e.b.c.i_2.a builder = new e.b.c.i_2.a(feedbackFragment.requireActivity());
            String message = feedbackFragment.getString(R.string.smartapp_default_style_feedback_toast_send_failed);
            builder.a.f = message;
            builder.e(android.R.string.ok, DismissDialogClickListener2.INSTANCE);
            builder.a().show();
        }
    }
}
