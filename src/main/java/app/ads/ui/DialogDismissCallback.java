package app.ads.ui;

public final class DialogDismissCallback implements e.a.h.a {
    public final PayOrRewardDialog dialog;

    public DialogDismissCallback(PayOrRewardDialog payOrRewardDialog) {
        this.dialog = payOrRewardDialog;
    }

    @Override
    public final void a(Object obj) {
        PayOrRewardDialog payOrRewardDialog = this.dialog;
        Boolean granted = (Boolean) obj;
        if (granted) {
            payOrRewardDialog.dismiss();
            PayOrRewardDialog.PayOrRewardDialogListener listener = payOrRewardDialog.listener;
            if (listener != null) {
                ((FeedbackDialogResultListener) listener).onResult(true);
            }
        }
    }
}
