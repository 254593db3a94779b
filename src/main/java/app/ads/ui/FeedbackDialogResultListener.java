/*
 * Bridges PayOrRewardDialog results to an activity callback: only a true result calls onComplete,
 * and a null callback turns every result into a no-op.
 */
package app.ads.ui;

import com.draveto.module.smartapp.base.BaseActivity;

public final class FeedbackDialogResultListener implements PayOrRewardDialog.PayOrRewardDialogListener {
    public final BaseActivity.Callback callback;

    public FeedbackDialogResultListener(BaseActivity.Callback callback) {
        this.callback = callback;
    }

    public final void onResult(boolean success) {
        BaseActivity.Callback activityCallback = this.callback;
        if (success && activityCallback != null) {
            activityCallback.onComplete();
        }
    }
}
