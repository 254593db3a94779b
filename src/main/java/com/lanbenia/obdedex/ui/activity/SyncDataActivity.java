/*
 * Lets the user pick journal accounts in a two-column grid and start a cloud backup of the picked
 * ones. accountsInfos holds every loaded entry with its own select flag, and selectedAccounts is
 * derived from it by refreshSelection. Any change to the flags must therefore be followed by that
 * call, or the count label, the select-all colour and the backup check fall out of step. Loading
 * runs through DialogTaskHelper with runnables that receive this activity, and runs again whenever
 * a RecoveryAccountsEvent arrives. Backing up first requires a non-empty selection and membership,
 * then queries used space; reportOssUsage is a separate static step that records an uploaded
 * file's name and size through SyncBackupCallback.
 */
package com.lanbenia.obdedex.ui.activity;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.TextView;

import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import app.support.common.helper.StringFormatter;
import app.net.HttpClient;
import app.ui.dialog.ConfirmDialog;
import app.ui.dialog.LoadingDialog;
import app.ui.listener2.LoadAccountsRunnable;
import app.ui.listener2.OssStatCallback;
import app.ui.listener2.SyncAccountsAdapter;
import app.ui.listener2.SyncBackupCallback;
import app.ui.listener2.SyncDialogListener;
import app.ui.listener2.SyncItemClickListener;
import app.ui.listener2.SyncRunnable;
import app.backup.BackupFileUtils;
import app.backup.DialogTaskHelper;
import app.backup.MediaUtils2;
import app.backup.MembershipUtils;
import app.journal.core.util.adapter.EmptyViewAdapter;

import com.blankj.utilcode.util.ToastUtils;
import com.bumptech.glide.Glide;
import com.lanbenia.obdedex.BaseActivity;
import com.lanbenia.obdedex.InitApp;
import com.lanbenia.obdedex.R;
import com.lanbenia.obdedex.data.events.PaySuccessEvent;
import com.lanbenia.obdedex.data.events.RecoveryAccountsEvent;
import com.lanbenia.obdedex.data.model.AccountsInfo2;
import com.lanbenia.obdedex.data.model.db.AccountsTable;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

import org.greenrobot.eventbus.ThreadMode;

/**
 * 备份数据
 */
public class SyncDataActivity extends BaseActivity implements View.OnClickListener {
    public static final String TAG = SyncDataActivity.class.getSimpleName();

    /**
     * Every loaded entry. The adapter is built on this same list instance, so it must be cleared
     * and refilled in place rather than replaced.
     */
    public List<AccountsInfo2> accountsInfos = new ArrayList<>();
    /**
     * Rebuilt from scratch by refreshSelection from the select flags. It is read for the empty
     * check in showSyncDialog and for the all-selected comparisons.
     */
    public List<AccountsTable> selectedAccounts = new ArrayList<>();
    public TextView selectedDesc;
    public RecyclerView recyclerView;

    /**
     * Clears every flag, then calls refreshSelection, which empties selectedAccounts and recolours
     * the select-all view.
     */
    public final void deselectAll() {
        for (AccountsInfo2 info : accountsInfos) {
            info.setSelect(false);
        }
        refreshSelection();
    }

    @Override
    public void onClick(View v) {
        // Ignores taps that MediaUtils2 treats as coming too soon after the previous one, so a
        // double tap cannot open two dialogs or two activities.
        if (MediaUtils2.isFastClick()) return;

        switch (v.getId()) {
            case R.id.btn_right:
                showSyncDialog();
                break;
            case R.id.sync_history:
                startActivity(new Intent(self, SyncHistoryActivity.class));
                overridePendingTransition(R.anim.in_from_right, R.anim.out_to_left);
                analytics.logEvent("um_event_view_backup_record");
                break;
            case R.id.select_all:
                // Toggles by comparing counts: with 5 entries and 5 selected it clears all, and
                // with 3 of 5 selected it selects all. With no entries both sizes are 0, so the
                // deselect branch runs.
                if (selectedAccounts.size() == accountsInfos.size()) {
                    deselectAll();
                } else {
                    for (AccountsInfo2 info : accountsInfos) {
                        info.setSelect(true);
                    }
                    refreshSelection();
                }
                break;
        }
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_sync_data);
        bindBackButton();

        selectedDesc = findViewById(R.id.selected_desc);
        selectAllView = findViewById(R.id.select_all);
        recyclerView = findViewById(R.id.recycler_view);

        GridLayoutManager layoutManager = new GridLayoutManager(this, 2);
        recyclerView.setLayoutManager(layoutManager);
        //设置item间距
        StringFormatter.createDivider(context, R.color.transparent, 20).attachTo(recyclerView);

        SyncAccountsAdapter adapter = new SyncAccountsAdapter(this, self,
                R.layout.recycler_view_accounts_list2, accountsInfos);
        // Wraps the grid adapter so the list_empty_view layout shows when there are no accounts.
        // The RecyclerView holds this wrapper, and it is the wrapper that refreshSelection
        // notifies.
        EmptyViewAdapter emptyViewAdapter = new EmptyViewAdapter(adapter);
        emptyViewAdapter.emptyLayoutId = R.layout.list_empty_view;
        recyclerView.setAdapter(emptyViewAdapter);
        // Set after the adapter is created; SyncItemClickListener receives this activity so it can
        // act on item clicks.
        adapter.itemClickListener = new SyncItemClickListener(this);

        findViewById(R.id.btn_right).setOnClickListener(this);
        findViewById(R.id.sync_history).setOnClickListener(this);
        selectAllView.setOnClickListener(this);

        reloadAccounts();
        EventBus.getDefault().register(this);
    }

    /**
     * Posted by SyncDataPreviewActivity after a restore succeeds, and delivered on the main thread
     * so the list and the adapter can be touched directly.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onMessageEvent(RecoveryAccountsEvent event) {
        reloadAccounts();
    }

    public final void reloadAccounts() {
        //清空图片内存缓存
        Glide imageLoader = Glide.get(self);
        // Clears Glide's in-memory image cache before refilling, so images shown afterwards are
        // loaded again rather than taken from memory.
        imageLoader.clearMemory();
        // The shared list is emptied before DialogTaskHelper runs the two runnables, so whatever
        // they add starts from an empty list.
        accountsInfos.clear();
        DialogTaskHelper.runWithDialog(self, new LoadAccountsRunnable(this), new SyncRunnable(this));
    }

    private void showSyncDialog() {
        // With no selection, no dialog or request is made; the user only sees a toast.
        if (selectedAccounts.size() == 0) {
            ToastUtils.showShort("请选择需要备份的手账");
            return;
        }
        // Non-members get a confirm dialog stored in vipDialog, so a later PaySuccessEvent can
        // close it. The method then returns without contacting the server.
        if (!MembershipUtils.isMember()) {
            //非会员
            vipDialog = new ConfirmDialog(self, new SyncDialogListener(this));
            vipDialog.setContent(getString(R.string.vip_sync_tips));
            vipDialog.leftButton.setText(getString(R.string.cancel));
            vipDialog.rightButton.setText(getString(R.string.bug_vip));
            vipDialog.setCancelable(true);
            vipDialog.show();
            analytics.logEvent("um_event_vip_alert");
            return;
        }

        // This method creates the loading dialog but never dismisses it; the dialog is handed to
        // OssStatCallback together with this activity.
        final LoadingDialog dialog = new LoadingDialog(self);
        TextView tipView = dialog.tipView;
        if (tipView != null) {
            tipView.setText("正在备份数据到云端...");
        }
        dialog.show();

        //查询现在使用了多少空间
        HashMap<String, String> form = new HashMap<>();
        // Identifies the app and the sync_data workspace; the same two fields also open the form
        // in reportOssUsage.
        form.put("package_name", InitApp.getContext().getPackageName());
        form.put("workspace", "sync_data");

        // OssStatCallback handles the reply, so anything that follows the space query happens
        // there.
        HttpClient.HttpClientHolder.instance
                .post("https://api.backend.example/api/user/query_user_oss_stat/",
                        form, new OssStatCallback(this, dialog));
    }

    /**
     * The last non-member dialog. It stays non-null after dismissal, so a later PaySuccessEvent
     * simply dismisses it again.
     */
    public ConfirmDialog vipDialog;

    public TextView selectAllView;


    /**
     * Notifies the adapter first, then rebuilds selectedAccounts from the flags in list order.
     * With two entries flagged, the label reads "已选（2）".
     */
    public final void refreshSelection() {
        recyclerView.getAdapter().notifyDataSetChanged();

        selectedAccounts.clear();

        for (AccountsInfo2 info : accountsInfos) {
            if (info.isSelect()) {
                selectedAccounts.add(info.getAccountsTable());
            }
        }

        selectedDesc.setText(String.format("已选（%s）", selectedAccounts.size()));

        // Checks for all-selected by count, so an empty list counts as all selected and gets the
        // highlight colour.
        if (selectedAccounts.size() == accountsInfos.size()) {
            selectAllView.setTextColor(getResources().getColor(R.color.color_FF7070));
        } else {
            selectAllView.setTextColor(getResources().getColor(R.color.color_505050));
        }
    }

    /**
     * Static, so the activity is passed in explicitly. The file size is measured from the filename
     * by BackupFileUtils.getZipFileSize, while totalSize goes unchanged to SyncBackupCallback
     * together with the dialog.
     */
    public static void reportOssUsage(final SyncDataActivity self,
                                      final LoadingDialog dialog,
                                      final String filename,
                                      final long totalSize) {
        HashMap<String, String> form = new HashMap<>();
        form.put("package_name", InitApp.getContext().getPackageName());
        form.put("workspace", "sync_data");
        form.put("filename", filename);
        form.put("file_size", String.valueOf(BackupFileUtils.getZipFileSize(filename)));
        form.put("file_desc", "");

        HttpClient.HttpClientHolder.instance
                .post("https://api.backend.example/api/user/record_user_oss_used/", form,
                        new SyncBackupCallback(self, dialog, filename, totalSize));
    }

    /**
     * Closes the membership dialog once payment succeeds; if no dialog was ever created, nothing
     * happens.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onMessageEvent(PaySuccessEvent event) {
        if (vipDialog != null) {
            vipDialog.dismiss();
        }
    }
}
