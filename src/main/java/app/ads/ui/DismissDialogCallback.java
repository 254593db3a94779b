package app.ads.ui;

import com.draveto.module.smartapp.base.BaseActivity;

public final class DismissDialogCallback implements e.a.h.a {
    public final PayDialog dialog;

    public DismissDialogCallback(PayDialog payDialog) {
        this.dialog = payDialog;
    }

    @Override
    public final void a(Object obj) {
        PayDialog payDialog = this.dialog;
        Boolean granted = (Boolean) obj;
        if (granted) {
            payDialog.dismiss();
            PayDialog.PayDialogListener listener = payDialog.listener;
            if (listener != null) {
                BaseActivity.Callback callback = ((ActivityCallbackWrapper) listener).callback;
                if (callback != null) {
                    callback.onComplete();
                }
            }
        }
    }
}
