/*
 * Shows the journals contained in one cloud backup record and lets the user restore them. The
 * record arrives as JSON in the EXTRA_SYNC_HISTORY_DATA extra; without it the activity finishes
 * before any layout is set. The record's filename drives two separate downloadAndUnzip calls: one
 * at start-up that fills the preview grid through ImportListCallback, and one on confirmation that
 * restores through RestoreCallback. A successful restore posts RecoveryAccountsEvent, which
 * SyncDataActivity listens for in order to reload its list.
 */
package com.lanbenia.obdedex.ui.activity;

import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.TextView;

import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import app.support.common.helper.StringFormatter;
import app.obdedex.core.AppUtils;
import app.ui.listener2.SyncDataPreviewAdapter;
import app.ui.dialog.ConfirmTitleDialog;
import app.ui.dialog.LoadingDialog;
import app.backup.BackupFileUtils;
import app.backup.CommonUtils;
import app.backup.ImportListCallback;
import app.backup.MediaUtils2;
import app.backup.RestoreCallback;
import app.backup.adapter.BaseAdapter2;

import com.blankj.utilcode.util.ToastUtils;
import com.lanbenia.obdedex.BaseActivity;
import com.lanbenia.obdedex.R;
import com.lanbenia.obdedex.data.events.RecoveryAccountsEvent;
import com.lanbenia.obdedex.data.model.LocalSyncAccountsInfo;
import com.lanbenia.obdedex.data.model.SyncHistory;

import org.greenrobot.eventbus.EventBus;

import java.util.ArrayList;
import java.util.List;

public class SyncDataPreviewActivity extends BaseActivity implements View.OnClickListener {

    public TextView descText;
    public RecyclerView recyclerView;

    /**
     * Backing list given to SyncDataPreviewAdapter. onCreate clears and fills the adapter's
     * dataList rather than touching this field directly.
     */
    public List<LocalSyncAccountsInfo> accounts = new ArrayList<>();

    public BaseAdapter2<LocalSyncAccountsInfo> adapter;

    /**
     * Parsed from the intent in onCreate. Click handling reads its filename, so it must be set
     * before the recovery button is wired, which onCreate does last.
     */
    public SyncHistory history;

    @Override
    public void onClick(View v) {
        // Repeated fast taps are ignored, so two confirm dialogs cannot stack.
        if (MediaUtils2.isFastClick()) return;

        int id = v.getId();
        if (id == R.id.recovery) {
            //弹窗确定
            ConfirmTitleDialog dialog = new ConfirmTitleDialog(self,
                    new ConfirmTitleDialog.ConfirmTitleListener() {
                        @Override
                        public void onLeftClick(ConfirmTitleDialog dialog) {
                            dialog.dismiss();
                        }

                        @Override
                        public void onRightClick(ConfirmTitleDialog confirmTitleDialog) {
                            confirmTitleDialog.dismiss();
                            // This LoadingDialog shadows the outer dialog name. It is the one the
                            // backup callbacks below close on success or error.
                            final LoadingDialog dialog = new LoadingDialog(self);
                            TextView tipView = dialog.tipView;
                            if (tipView != null) {
                                tipView.setText("正在从云端恢复数据...");
                            }
                            dialog.show();

                            // Uses the same filename as the preview download, so the restored data
                            // comes from the record being previewed.
                            final String filename = history.getFilename();
                            BackupFileUtils.downloadAndUnzip(filename, new RestoreCallback(
                                    new BackupFileUtils.BackupCallback() {

                                        @Override
                                        public void onUnzipSuccess(String path) {

                                        }

                                        @Override
                                        public void onRestoreSuccess(String path) {
                                            dialog.dismiss();
                                            // Broadcast so that screens subscribed to it, such as
                                            // SyncDataActivity, reload and show the restored
                                            // journals.
                                            EventBus.getDefault().post(new RecoveryAccountsEvent());
                                            ToastUtils.showShort("恢复成功");
                                            analytics.logEvent("um_event_recover");
                                        }

                                        @Override
                                        public void onFailure(String error) {
                                            // Failures are routed through onError with a null path
                                            // and flag 0, so both failure paths close the dialog
                                            // and show "恢复失败，" followed by the message.
                                            onError(null, 0, error);
                                        }

                                        @Override
                                        public void onError(String path, int flag, String errorMessage) {
                                            dialog.dismiss();
                                            ToastUtils.showShort(String.format("恢复失败，%s", errorMessage));
                                        }
                                    }
                            ));
                        }
                    });

            dialog.setCanceledOnTouchOutside(true);
            dialog.setCancelable(true);
            dialog.titleView.setText("数据恢复");
            dialog.contentView.setText("恢复数据会将该条备份记录中的手帐恢复到本机，覆盖本机上对应的手帐，不影响其它手帐，确定恢复？");
            dialog.rightButton.setText("恢复");
            dialog.leftButton.setText("取消");
            dialog.show();
        }
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        // hasExtras comes from BaseActivity; when it returns false, onCreate returns at once,
        // before the extra is read.
        if (!hasExtras()) return;

        Intent intent = getIntent();
        boolean valid = false;
        String jsonStr;

        // The extra is read only when the intent exists and the string is non-empty; a missing or
        // empty extra leaves valid false.
        if (intent != null && !TextUtils.isEmpty(jsonStr = intent.getStringExtra("EXTRA_SYNC_HISTORY_DATA"))) {
            history = CommonUtils.getGson().fromJson(jsonStr, SyncHistory.class);
            valid = true;
        }

        // Stops here because later lines dereference history, which is only set when the extra was
        // present.
        if (!valid) {
            finishWithAnimation(false);
            return;
        }

        setContentView(R.layout.activity_sync_data_preview);
        bindBackButton();

        descText = findViewById(R.id.desc);

        // Shows the backup's creation time as formatted by AppUtils.formatDateTime.
        descText.setText(String.format("备份时间：%s", AppUtils.formatDateTime(history.getCreateTs())));

        recyclerView = findViewById(R.id.recycler_view);

        //设置LayoutManager为GridLayoutManager
        GridLayoutManager layoutManager = new GridLayoutManager(this, 2);

        recyclerView.setLayoutManager(layoutManager);

        //设置item间距
        StringFormatter.createDivider(context, R.color.transparent, 20).attachTo(recyclerView);

        SyncDataPreviewAdapter adapter = new SyncDataPreviewAdapter(this, self,
                R.layout.recycler_view_accounts_list, accounts);
        // Kept in the field so the download callback receives the same adapter that the
        // RecyclerView shows.
        this.adapter = adapter;
        recyclerView.setAdapter(adapter);

        //开始载入记录列表
        String filename = history.getFilename();
        LoadingDialog loadingDialog = new LoadingDialog(self);
        loadingDialog.show();
        // Cleared before the download so ImportListCallback fills an empty list; the callback also
        // receives the adapter and the loading dialog shown just above.
        List<LocalSyncAccountsInfo> dataList = this.adapter.dataList;
        dataList.clear();
        BackupFileUtils.downloadAndUnzip(filename, new ImportListCallback(dataList, this.adapter, loadingDialog));

        // Recovery is wired only after history is known, so onClick never runs with a null record.
        findViewById(R.id.recovery).setOnClickListener(this);
    }
}
