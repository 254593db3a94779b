/*
 * Restores one cloud backup onto the device after a VIP check and a confirm dialog. On confirm, a
 * loading dialog with a restore message is shown. BackupFileUtils then downloads and unzips the
 * record's file, reporting through a RestoreCallback wrapper. Success dismisses the dialog, posts
 * RecoveryAccountsEvent on the default EventBus, shows a toast and logs an analytics event. Any
 * failure dismisses the dialog and shows the message.
 */
package app.ui.listener2;

import android.view.View;
import android.widget.TextView;

import app.backup.BackupFileUtils;
import app.backup.RestoreCallback;
import app.ui.click.ClickListener;
import app.ui.dialog.ConfirmTitleDialog;
import app.ui.dialog.LoadingDialog;

import com.blankj.utilcode.util.ToastUtils;
import com.lanbenia.obdedex.data.events.RecoveryAccountsEvent;
import com.lanbenia.obdedex.data.model.SyncHistory;
import com.lanbenia.obdedex.ui.activity.SyncHistoryActivity;
import org.greenrobot.eventbus.EventBus;

public class SyncHistoryRecoveryListener extends ClickListener {
    public final SyncHistoryAdapter adapter;
    public final SyncHistory syncHistory;

    public SyncHistoryRecoveryListener(SyncHistoryAdapter adapter, SyncHistory syncHistory) {
        this.adapter = adapter;
        this.syncHistory = syncHistory;
    }

    @Override
    public void onViewClick(View view) {
        if (SyncHistoryActivity.showVipDialogIfExpired(adapter.activity)) {
            return;
        }
        // The left button only dismisses. Touching outside or pressing back also cancels, and then
        // no restore starts.
        ConfirmTitleDialog titleDialog = new ConfirmTitleDialog(adapter.activity.self, new ConfirmTitleDialog.ConfirmTitleListener() {
            @Override
            public void onLeftClick(ConfirmTitleDialog dialog) {
                dialog.dismiss();
            }

            @Override
            public void onRightClick(ConfirmTitleDialog dialog) {
                dialog.dismiss();
                final LoadingDialog loadingDialog = new LoadingDialog(adapter.activity.self);
                TextView tipView = loadingDialog.tipView;
                // tipView may be null, so the message is set only when the view exists.
                if (tipView != null) {
                    tipView.setText("正在从云端恢复数据...");
                }
                loadingDialog.show();
                String filename = syncHistory.getFilename();
                BackupFileUtils.BackupCallback callback = new BackupFileUtils.BackupCallback() {
                    @Override
                    public void onError(String path, int code, String message) {
                        loadingDialog.dismiss();
                        ToastUtils.showShort(String.format("恢复失败，%s", message));
                    }

                    @Override
                    public void onRestoreSuccess(String path) {
                        loadingDialog.dismiss();
                        // Subscribers to RecoveryAccountsEvent learn that the restore finished;
                        // this class refreshes no list itself.
                        EventBus.getDefault().post(new RecoveryAccountsEvent());
                        ToastUtils.showShort("恢复成功");
                        adapter.activity.analytics.onEvent("um_event_recover");
                    }

                    @Override
                    public void onFailure(String message) {
                        // Routed through onError with a null path and code 0, so both failure
                        // kinds dismiss the dialog and show the same toast.
                        onError(null, 0, message);
                    }

                    @Override
                    public void onUnzipSuccess(String path) {
                    }
                };
                // The file name comes from the record, so each row restores its own backup.
                BackupFileUtils.downloadAndUnzip(filename, new RestoreCallback(callback));
            }
        });
        titleDialog.setCanceledOnTouchOutside(true);
        titleDialog.setCancelable(true);
        titleDialog.titleView.setText("数据恢复");
        titleDialog.contentView.setText("恢复数据会将该条备份记录中的手帐恢复到本机，覆盖本机上对应的手帐，不影响其它手帐，确定恢复？");
        titleDialog.rightButton.setText("恢复");
        titleDialog.leftButton.setText("取消");
        titleDialog.show();
    }
}
