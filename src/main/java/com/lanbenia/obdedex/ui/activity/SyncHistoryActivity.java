/*
 * Lists the user's cloud backup records and explains the backup policy. loadHistory posts the
 * package name and the sync_data workspace, refills histories from the parsed reply, and hands the
 * result to SyncSpaceUpdateRunnable through the main-thread helper. SyncHistoryAdapter shows the
 * same list inside an empty-view wrapper. showVipDialogIfExpired is a static gate that callers use
 * to stop non-members; it keeps its dialog in vipDialog so that a PaySuccessEvent can close it.
 */
package com.lanbenia.obdedex.ui.activity;

import android.os.Bundle;
import android.view.View;
import android.widget.TextView;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import app.support.common.helper.StringFormatter;
import app.net.HttpClient;
import app.ui.listener2.SyncHistoryAdapter;
import app.ui.listener2.SyncVipDialogListener;
import app.ui.listener2.SyncSpaceUpdateRunnable;
import app.ui.dialog.ConfirmDialog;
import app.ui.dialog.ConfirmTitleDialog;
import app.ui.dialog.LoadingDialog;
import app.backup.CommonUtils;
import app.backup.MediaUtils2;
import app.backup.MembershipUtils;
import app.journal.core.util.adapter.EmptyViewAdapter;

import com.blankj.utilcode.util.ToastUtils;
import com.lanbenia.obdedex.BaseActivity;
import com.lanbenia.obdedex.InitApp;
import com.lanbenia.obdedex.R;
import com.lanbenia.obdedex.data.events.PaySuccessEvent;
import com.lanbenia.obdedex.data.model.SyncHistory;
import com.lanbenia.obdedex.data.model.SyncHistoryListResult;

import okhttp3.Call;
import okhttp3.Callback;
import okhttp3.Response;
import okhttp3.ResponseBody;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;

import java.io.IOException;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

import org.greenrobot.eventbus.ThreadMode;

public class SyncHistoryActivity extends BaseActivity implements View.OnClickListener {

    public static final int DEFAULT_VALUE = 0;

    public TextView descText;
    public RecyclerView recyclerView;

    /**
     * Shared with SyncHistoryAdapter. loadHistory replaces its contents in place, so the adapter
     * keeps seeing the same instance.
     */
    public List<SyncHistory> histories = new ArrayList<>();

    public final void loadHistory() {
        HashMap<String, String> form = new HashMap<>();
        form.put("package_name", InitApp.getContext().getPackageName());
        form.put("workspace", "sync_data");

        // Shown before the request and dismissed first thing in both callback methods, so it
        // closes whatever the outcome.
        final LoadingDialog dialog = new LoadingDialog(self);
        dialog.show();

        HttpClient.HttpClientHolder.instance
                .post("https://api.backend.example/api/user/query_user_oss_record/",
                form, new okhttp3.Callback() {
            @Override
            public void onFailure(Call call, IOException e) {
                // On a network failure the dialog is only closed: the list stays as it was and no
                // message is shown.
                dialog.dismiss();
            }

            @Override
            public void onResponse(Call call, Response response) throws IOException {
                dialog.dismiss();
                String string;

                // A missing body gives a "网络异常" toast. Otherwise the whole body is read as a
                // string and parsed with the shared Gson instance.
                ResponseBody body = response.body();
                if (body != null) {
                    string = body.string();
                    SyncHistoryListResult result = CommonUtils.getGson().fromJson(string, SyncHistoryListResult.class);
                    // On success the list is cleared and refilled before the runnable is posted,
                    // so the runnable sees the new records. On failure, handleStatusCode on the
                    // result takes over and the list is left untouched.
                    if (result.isSuccessful()) {
                        histories.clear();
                        histories.addAll(result.getRecordList());
                        // Screen updates go through InitApp.runOnMainThread rather than being made
                        // directly from this callback.
                        InitApp.runOnMainThread(new SyncSpaceUpdateRunnable(SyncHistoryActivity.this, result));
                    } else {
                        result.handleStatusCode();
                    }
                } else {
                    ToastUtils.showShort("网络异常");
                }
            }
        });
    }

    @Override
    public void onClick(View v) {
        if (MediaUtils2.isFastClick()) return;

        int id = v.getId();
        // Only the sync_desc view is handled. Both dialog buttons just dismiss the dialog, and
        // only the right button gets a label here.
        if (id == R.id.sync_desc) {
            //弹窗确定
            ConfirmTitleDialog dialog = new ConfirmTitleDialog(self,
                    new ConfirmTitleDialog.ConfirmTitleListener() {
                        @Override
                        public void onLeftClick(ConfirmTitleDialog dialog) {
                            dialog.dismiss();
                        }

                        @Override
                        public void onRightClick(ConfirmTitleDialog confirmDialog) {
                            confirmDialog.dismiss();
                        }
                    });

            dialog.setCanceledOnTouchOutside(true);
            dialog.setCancelable(true);
            dialog.titleView.setText("备份数据说明");
            dialog.contentView.setText("数据云端备份是VIP功能，存储在云端的数据会依据您的VIP身份进行保存，您的VIP到期后，我们会对您的数据额外延期保存3个月，之后如果您没有续费，我们将择期删除您的备份数据。");
            dialog.rightButton.setText("我知道了");
            dialog.show();
        }
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        setContentView(R.layout.activity_sync_history);
        bindBackButton();

        descText = findViewById(R.id.desc);
        recyclerView = findViewById(R.id.recycler_view);

        //设置LayoutManager为LinearLayoutManager
        LinearLayoutManager layoutManager = new LinearLayoutManager(this);
        recyclerView.setLayoutManager(layoutManager);

        //设置item间距
        StringFormatter.createDivider(context, R.color.transparent, 20).attachTo(recyclerView);

        // Bound to histories; the EmptyViewAdapter shows list_empty_view while the list has no
        // records.
        SyncHistoryAdapter adapter = new SyncHistoryAdapter(this, self,
                R.layout.recycler_view_sync_history_item, histories);
        EmptyViewAdapter emptyViewAdapter = new EmptyViewAdapter(adapter);
        emptyViewAdapter.emptyLayoutId = R.layout.list_empty_view;
        recyclerView.setAdapter(emptyViewAdapter);
        loadHistory();

        findViewById(R.id.sync_desc).setOnClickListener(this);

        EventBus.getDefault().register(this);
    }

    public ConfirmDialog vipDialog;

    /**
     * Shows the membership dialog to a non-member and returns true so the caller stops. For
     * members it shows nothing and returns false.
     */
    public static boolean showVipDialogIfExpired(final SyncHistoryActivity activity) {
        if (!MembershipUtils.isMember()) {
            //非会员
            activity.vipDialog = new ConfirmDialog(activity.self, new SyncVipDialogListener(activity));
            activity.vipDialog.setContent(activity.getString(R.string.vip_expired_sync_tips));
            activity.vipDialog.leftButton.setText(activity.getString(R.string.cancel));
            activity.vipDialog.rightButton.setText(activity.getString(R.string.bug_vip));
            activity.vipDialog.setCancelable(true);
            activity.vipDialog.show();
            activity.analytics.logEvent("um_event_vip_alert");
            return true;
        }
        return false;
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onMessageEvent(PaySuccessEvent event) {
        if (vipDialog != null) {
            vipDialog.dismiss();
        }
    }


}
