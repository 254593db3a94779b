/*
 * Shows the result of a cloud backup in a cancelable two-button dialog. Whether the data was
 * already stored decides the text shown. Only a new backup clears the activity's selection and
 * records an analytics event. The left button's listener gets both the callback and the result.
 */
package app.ui.listener2;

import com.lanbenia.obdedex.data.model.SyncHistoryResult;

import app.ui.dialog.ConfirmTitleDialog;

import java.util.Objects;

public final class BackupResultRunnable implements Runnable {

    public final SyncBackupCallback presenter;

    public final SyncHistoryResult result;

    public BackupResultRunnable(SyncBackupCallback presenter, SyncHistoryResult result) {
        this.presenter = presenter;
        this.result = result;
    }

    @Override
    public final void run() {
        SyncBackupCallback presenter = this.presenter;
        SyncHistoryResult syncResult = this.result;
        Objects.requireNonNull(presenter);
        // Preview is built with the presenter and result, so the left "查看" (view) button can act
        // on this backup.
        ConfirmTitleDialog dialog = new ConfirmTitleDialog(presenter.activity.self,
                new Preview(presenter, syncResult));
        dialog.setCanceledOnTouchOutside(true);
        dialog.setCancelable(true);
        // isExists() false means a new backup was written. The selection is cleared, "backup
        // succeeded" is shown and the event is logged. Otherwise the dialog only explains that the
        // selected items are unchanged since the last backup.
        if (!syncResult.isExists()) {
            presenter.activity.deselectAll();
            dialog.titleView.setText("备份成功");
            dialog.contentView.setText("所选数据已备份到云端个人空间");
            presenter.activity.analytics.onEvent("um_event_backup_success");
        } else {
            dialog.titleView.setText("温馨提示");
            dialog.contentView.setText("您所选的手帐已备份过，且距离上次备份到现在并未修改，不用重复备份哦");
        }
        // Both buttons get fixed labels on every path: the right one reads OK and the left one
        // opens the view.
        dialog.rightButton.setText("好的");
        dialog.leftButton.setText("查看");
        dialog.show();
    }
}
