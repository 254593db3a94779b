package app.ui.listener2;

import app.ui.dialog.NoticeDialog;

public final class EmptyDialogListener implements NoticeDialog.NoticeListener {

    public static final EmptyDialogListener INSTANCE =
            new EmptyDialogListener();
}
