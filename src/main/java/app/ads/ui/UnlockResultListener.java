package app.ads.ui;

import com.smartapp.lib.ads.AdCallback;

public final class UnlockResultListener implements AdCallback {
    public final UnlockDialog dialog;

    public UnlockResultListener(UnlockDialog dialog) {
        this.dialog = dialog;
    }

    @Override
    public final void onUnlockResult(boolean result) {
        UnlockDialog dialog = this.dialog;

        if (result) {
            dialog.dismiss();
            UnlockDialog.UnlockCallback callback = dialog.callback;
            if (callback != null) {
                callback.onResult(true);
            }
        }
    }
}
