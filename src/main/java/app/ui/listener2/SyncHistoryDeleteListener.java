/*
 * Deletes one cloud backup record after confirmation. A click first calls showVipDialogIfExpired,
 * and when it returns true nothing else happens. Otherwise a cancellable confirm dialog is shown.
 * Only its right button posts the package name and record id for deletion, with
 * DeleteBackupCallback given the activity, loading dialog and record.
 */
package app.ui.listener2;

import android.view.View;

import app.net.HttpClient;
import app.ui.click.ClickListener;
import app.ui.dialog.ConfirmTitleDialog;
import app.ui.dialog.LoadingDialog;

import com.lanbenia.obdedex.InitApp;
import com.lanbenia.obdedex.data.model.SyncHistory;
import com.lanbenia.obdedex.ui.activity.SyncHistoryActivity;

import java.util.HashMap;
import java.util.Objects;

public class SyncHistoryDeleteListener extends ClickListener {
    public final SyncHistoryAdapter adapter;
    public final SyncHistory syncHistory;

    public SyncHistoryDeleteListener(SyncHistoryAdapter adapter, SyncHistory syncHistory) {
        this.adapter = adapter;
        this.syncHistory = syncHistory;
    }

    @Override
    public void onViewClick(View view) {
        if (SyncHistoryActivity.showVipDialogIfExpired(adapter.activity)) {
            return;
        }
        // The left button only dismisses. The dialog can also be cancelled by the back key or by
        // touching outside it.
        ConfirmTitleDialog titleDialog = new ConfirmTitleDialog(adapter.activity.self, new ConfirmTitleDialog.ConfirmTitleListener() {
            @Override
            public void onLeftClick(ConfirmTitleDialog dialog) {
                dialog.dismiss();
            }

            @Override
            public void onRightClick(ConfirmTitleDialog dialog) {
                dialog.dismiss();
                SyncHistoryActivity activity = adapter.activity;
                SyncHistory history = syncHistory;
                int pageSize = SyncHistoryActivity.DEFAULT_VALUE;
                Objects.requireNonNull(activity);
                HashMap<String, String> map = new HashMap<>();
                map.put("package_name", InitApp.getContext().getPackageName());
                // The id is sent as a string, e.g. id 42 becomes "42".
                map.put("id", String.valueOf(history.getId()));
                // Shown before the post and handed to DeleteBackupCallback together with the
                // record.
                LoadingDialog loadingDialog = new LoadingDialog(activity.self);
                loadingDialog.show();
                HttpClient.HttpClientHolder.instance.post("https://auth.example/api/user/delete_user_oss_record/", map,
                        new DeleteBackupCallback(activity, loadingDialog, history));
            }
        });
        titleDialog.setCanceledOnTouchOutside(true);
        titleDialog.setCancelable(true);
        titleDialog.titleView.setText("删除确认");
        titleDialog.contentView.setText("删除后数据不可恢复，删除备份数据不影响本机数据。确认删除该条备份数据？");
        titleDialog.rightButton.setText("删除");
        titleDialog.leftButton.setText("取消");
        titleDialog.show();
    }
}
