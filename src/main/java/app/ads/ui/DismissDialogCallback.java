/*
 * Handles the Boolean launcher result for PayDialog: on true the dialog closes and the activity
 * callback held by ActivityCallbackWrapper gets onComplete; on false nothing happens and the
 * dialog stays shown.
 */
package app.ads.ui;

import androidx.activity.result.ActivityResultCallback;

import com.draveto.module.smartapp.base.BaseActivity;

public final class DismissDialogCallback implements ActivityResultCallback {
    public final PayDialog dialog;

    public DismissDialogCallback(PayDialog payDialog) {
        this.dialog = payDialog;
    }

    @Override
    public final void onActivityResult(Object obj) {
        PayDialog payDialog = this.dialog;
        Boolean granted = (Boolean) obj;
        if (granted) {
            payDialog.dismiss();
            PayDialog.PayDialogListener listener = payDialog.callback;
            if (listener != null) {
                // The listener must be an ActivityCallbackWrapper; both it and its callback may be
                // null, and either null simply skips completion.
                BaseActivity.Callback callback = ((ActivityCallbackWrapper) listener).callback;
                if (callback != null) {
                    callback.onComplete();
                }
            }
        }
    }
}
