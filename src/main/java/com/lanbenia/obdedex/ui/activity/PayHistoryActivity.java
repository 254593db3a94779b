/*
 * Needs the pay config JSON stored in prefs before it builds anything. Without it, the screen
 * shows a network-error toast and finishes. Otherwise it parses the JSON into a PayConfig that the
 * list adapter can use for the plan names. The purchases come from the cached user info, and the
 * adapter is wrapped so that an empty list shows list_empty_view.
 */
package com.lanbenia.obdedex.ui.activity;

import android.os.Bundle;
import android.text.TextUtils;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import app.backup.CommonUtils;
import app.journal.core.util.adapter.EmptyViewAdapter;
import app.obdedex.core.AppUtils;
import app.obdedex.core.UserManager;
import app.ui.listener2.PayHistoryAdapter;

import com.blankj.utilcode.util.ToastUtils;
import com.lanbenia.obdedex.BaseActivity;
import com.lanbenia.obdedex.R;
import com.lanbenia.obdedex.data.model.PayConfig;
import com.lanbenia.obdedex.data.model.PayConfigClient;
import com.lanbenia.obdedex.data.model.PayHistory;

import java.util.List;

/**
 * The user's VIP purchases (opened from VipInfoActivity): plan name, time and price of each. The
 * plan names come from the pay config kept in prefs; without it the screen closes.
 */
public class PayHistoryActivity extends BaseActivity {

    public PayConfig payConfig;
    public RecyclerView recyclerView;
    public List<PayHistory> payHistoryList;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        String payConfigClientJson = AppUtils.getPrefs().getString("KEY_PAY_CONFIG_CLIENT_JSON_2");
        // The return matters: finishing alone does not stop onCreate, and the code below would
        // parse and use a missing config.
        if (TextUtils.isEmpty(payConfigClientJson)) {
            ToastUtils.showShort("网络异常");
            finishWithAnimation(false);
            return;
        }
        // Gson parses the stored text into a PayConfigClient, which is then wrapped in a
        // PayConfig.
        payConfig = new PayConfig(CommonUtils.getGson().fromJson(payConfigClientJson, PayConfigClient.class));

        setContentView(R.layout.activity_pay_history);
        bindBackButton();

        // The list is read once, on create; purchases made while this screen is open do not
        // appear.
        payHistoryList = UserManager.getUserInfo().getPayHistoryList();
        recyclerView = findViewById(R.id.recycler_view);
        recyclerView.setLayoutManager(new LinearLayoutManager(this));
        // The adapter gets this activity along with the list, which gives it access to payConfig
        // for the plan names.
        PayHistoryAdapter adapter = new PayHistoryAdapter(this, self, R.layout.recycler_view_pay_history_item, payHistoryList);
        EmptyViewAdapter emptyViewAdapter = new EmptyViewAdapter(adapter);
        emptyViewAdapter.emptyLayoutId = R.layout.list_empty_view;
        recyclerView.setAdapter(emptyViewAdapter);
    }
}
