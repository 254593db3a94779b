package app.ads.ui;

import com.draveto.module.smartapp.base.BaseActivity;

public final class ActivityCallbackWrapper implements PayDialog.PayDialogListener {
    public final BaseActivity.Callback callback;

    public ActivityCallbackWrapper(BaseActivity.Callback callback) {
        this.callback = callback;
    }

    /**
     * The pay dialog was cancelled: the activity's callback is not run, the position stays locked.
     */
    @Override
    public final void onActionResult() {
    }
}
