/*
 * Forwards UnlockDialog results to an activity callback: true runs onComplete, while false, as
 * sent by CancelClickListener, does nothing, and so does every result when the callback is null.
 */
package app.ads.ui;

import com.draveto.module.smartapp.base.BaseActivity;

public final class ShowDialogResultListener implements UnlockDialog.UnlockCallback {
    public final BaseActivity.Callback callback;

    public ShowDialogResultListener(BaseActivity.Callback callback) {
        this.callback = callback;
    }

    @Override
    public final void onResult(boolean success) {
        BaseActivity.Callback activityCallback = this.callback;
        if (success && activityCallback != null) {
            activityCallback.onComplete();
        }
    }
}
