/*
 * Shows the current group's account books in a two-column grid and reloads them through a
 * dialog-backed task whenever an account-change event arrives on the EventBus. The accounts list
 * is shared with the adapter, and loadAccounts empties it before the load task and updater run.
 * The write button either opens the template screen directly or, when shouldAutoLogin says so,
 * shows a login prompt whose callbacks lead to the template or phone-login screens. A later
 * login-callback event of type 1 closes that prompt and continues to the template screen.
 */
package com.lanbenia.obdedex.ui.activity;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.TextView;

import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import common.util.FileUtils;
import app.security.SecurityUtil;
import app.obdedex.core.AppUtils;
import app.obdedex.core.BackClickListener;
import app.ui.dialog.WxLoginDialog;
import app.ui.listener2.AccountsCountUpdater;
import app.ui.listener2.AccountsItemClickListener;
import app.ui.listener2.AccountsListAdapter;
import app.ui.listener2.AccountsLoadTask;
import app.backup.CommonUtils;
import app.backup.MediaUtils2;
import app.backup.DialogTaskHelper;
import app.backup.adapter.BaseAdapter2;
import app.journal.core.util.adapter.EmptyViewAdapter;
import app.ui.decor.DividerBuilder;

import com.lanbenia.obdedex.BaseActivity;
import com.lanbenia.obdedex.R;
import com.lanbenia.obdedex.data.events.CallBackDialogLoginEvent;
import com.lanbenia.obdedex.data.events.RecoveryAccountsEvent;
import com.lanbenia.obdedex.data.events.UpdateAccountsEvent;
import com.lanbenia.obdedex.data.events.UpdateAccountsGroupEvent;
import com.lanbenia.obdedex.data.events.WxSdkLoginEvent;
import com.lanbenia.obdedex.data.model.AccountsInfo;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

public class AccountsListActivity extends BaseActivity implements View.OnClickListener {

    public RecyclerView recyclerView;
    public TextView descView;
    /**
     * The adapter holds this same list instance, so the list must be changed in place and never
     * reassigned.
     */
    public List<AccountsInfo> accounts = new ArrayList<>();
    /**
     * Set only when the write button shows the login prompt; the login-callback handler checks it
     * for null and visibility before using it.
     */
    public WxLoginDialog loginDialog;

    /**
     * 加载账本列表
     */
    public final void loadAccounts() {
        // Clearing first makes each reload start from an empty list instead of appending to the
        // old entries.
        accounts.clear();
        DialogTaskHelper.runWithDialog(self, new AccountsLoadTask(this), new AccountsCountUpdater(this));
    }

    @Override
    public void onBackPressed() {
        // When the rate check returns true for this key, the back press is consumed and the screen
        // stays; otherwise goBack(true) leaves.
        if (!checkRateCondition("rate_condition_exit_account_list")) {
            goBack(true);
        }
    }

    @Override
    public void onClick(View v) {
        // Rapid repeat taps are dropped before the view id is checked.
        if (MediaUtils2.isFastClick()) {
            return;
        }

        int id = v.getId();

        if (id == R.id.setting) {
            startActivity(new Intent(self, UpdateAccountsGroupActivity.class));
            this.overridePendingTransition(R.anim.in_from_right, R.anim.out_to_left);
        }
        else if(id == R.id.write) {
            statistics.onEvent("um_event_notelist_write");
            // When true, the prompt replaces the direct jump to the template screen, and its three
            // callbacks choose the next step.
            if (MediaUtils2.shouldAutoLogin()) {
                loginDialog = new WxLoginDialog(self, false, new WxLoginDialog.WxLoginListener() {
                    @Override
                    public void onWxLogin(WxLoginDialog dialog) {
                        // The dialog stays open here; the type 1 CallBackDialogLoginEvent handler
                        // below closes it.
                        EventBus.getDefault().post(new WxSdkLoginEvent(1));
                    }

                    @Override
                    public void onClose(WxLoginDialog dialog) {
                        dialog.dismiss();

                        // 关闭按钮
                        statistics.onEvent("um_event_cancel_sign_button_count");

                        // Closing the prompt still continues to the template screen, so writing is
                        // never blocked by declining to log in.
                        startActivity(new Intent(self, TemplateActivity.class));
                        overridePendingTransition(R.anim.in_from_right, R.anim.out_to_left);
                    }

                    @Override
                    public void onPhoneLogin(WxLoginDialog dialog) {
                        // The prompt is left open, and the extra marks this launch as coming from
                        // the prompt.
                        Intent intent = new Intent(self, LoginRegisterActivity.class);
                        intent.putExtra("EXTRA_FROM_TIPS", true);
                        startActivity(intent);
                        overridePendingTransition(R.anim.in_from_right, R.anim.out_to_left);
                    }
                });

                // The same "from" value is sent with the login-success event below, so the two
                // statistics can be matched.
                HashMap<String, Object> map = new HashMap<>();
                map.put("from", "引导登录");
                statistics.onEvent("um_event_login_popup", map);
                loginDialog.show();
                // 更新提示时间
                AppUtils.putLongPref("KEY_LAST_BOOTSTRAP_LOGIN_TS", System.currentTimeMillis());
            }
            else {
                startActivity(new Intent(self, TemplateActivity.class));
                overridePendingTransition(R.anim.in_from_right, R.anim.out_to_left);
            }
        }
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_accounts_list);
        // The title is the current group name, and the UpdateAccountsGroupEvent handler refreshes
        // it.
        setTitleWithBack(SecurityUtil.getAccountsGroupName(), new BackClickListener(this));

        descView = findViewById(R.id.desc);
        recyclerView = findViewById(R.id.recycler_view);
        GridLayoutManager layoutManager = new GridLayoutManager(this, 2);
        recyclerView.setLayoutManager(layoutManager);

        // 添加空白间距
        DividerBuilder builder = FileUtils.dividerBuilder(context);
        builder.color(R.color.transparent);
        builder.size(FileUtils.dp(20));
        builder.build().addTo(recyclerView);

        BaseAdapter2<AccountsInfo> adapter = new AccountsListAdapter(this, self, R.layout.recycler_view_accounts_list, accounts);
        // The wrapper shows list_empty_view while accounts is empty, for example during a reload
        // after the list has been cleared.
        EmptyViewAdapter wrapper = new EmptyViewAdapter(adapter);
        wrapper.emptyLayoutId = R.layout.list_empty_view;
        recyclerView.setAdapter(wrapper);

        adapter.itemClickListener = new AccountsItemClickListener(this);
        findViewById(R.id.setting).setOnClickListener(this);
        findViewById(R.id.write).setOnClickListener(this);

        // 加载列表
        loadAccounts();

        adManager.showBanner("ad_banner_note_list", findViewById(R.id.ads_container));
        // Registering after the first load and the view setup means event-driven reloads only run
        // once the adapter exists.
        EventBus.getDefault().register(this);
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onMessageEvent(UpdateAccountsEvent event) {
        // Both account-change events rebuild the full list rather than patching single entries.
        loadAccounts();
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onMessageEvent(RecoveryAccountsEvent event) {
        loadAccounts();
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onMessageEvent(UpdateAccountsGroupEvent event) {
        mTitleView.setText(SecurityUtil.getAccountsGroupName());
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onMessageEvent(CallBackDialogLoginEvent event) {
        // Only type 1 belongs to this screen's prompt, and a missing or already closed dialog
        // makes the event a no-op, so a stray event does not open the template screen.
        if (event.getType() == 1) {
            if (loginDialog != null && loginDialog.isShowing()) {
                loginDialog.dismiss();
                // 跳转到模板页
                startActivity(new Intent(self, TemplateActivity.class));
                overridePendingTransition(R.anim.in_from_right, R.anim.out_to_left);

                HashMap<String, Object> event1 = new HashMap<>();
                event1.put("from", "引导登录");
                statistics.onEvent("um_event_login_success", event1);
            }
        }
    }
}
