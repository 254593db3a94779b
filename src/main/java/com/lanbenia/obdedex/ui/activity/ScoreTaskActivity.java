/*
 * Runs the earn-score screen: it shows the score total, today's sign-in state, a list of earning
 * tasks and a two-column grid of store items. loadScoreConfig fetches the server config, writes
 * the new total into the shared UserInfoRT, rebuilds taskItems and storeItems in place for their
 * adapters, and records signScore. A tap on sign-in calls InitApp.addScore only once signScore is
 * non-zero and signedToday is false. An UpdateScoreEvent received through EventBus refreshes the
 * total and the task rows.
 */
package com.lanbenia.obdedex.ui.activity;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import app.obdedex.core.AppUtils;
import app.obdedex.core.UserManager;
import app.backup.CommonUtils;
import app.backup.MediaUtils2;
import app.backup.adapter.BaseAdapter2;
import app.net.HttpClient;
import app.ui.dialog.LoadingDialog;
import app.ui.listener2.DismissDialogOnErrorTask;
import app.ui.listener2.ScoreTaskAdapter;
import app.ui.listener2.ScoreTaskAdapter2;
import app.ui.listener2.ScoreTaskClickListener;
import app.ui.listener2.ScoreTaskItemListener;
import app.ui.listener2.SignSuccessTask;
import app.support.common.helper.StringFormatter;

import com.blankj.utilcode.util.ToastUtils;
import com.lanbenia.obdedex.BaseActivity;
import com.lanbenia.obdedex.InitApp;
import com.lanbenia.obdedex.R;
import com.lanbenia.obdedex.data.events.UpdateScoreEvent;
import com.lanbenia.obdedex.data.events.UpdateUserInfoEvent;
import com.lanbenia.obdedex.data.model.ScoreConfigResult;
import com.lanbenia.obdedex.data.model.ScoreStoreInfo;
import com.lanbenia.obdedex.data.model.ScoreTaskInfo;
import com.lanbenia.obdedex.data.model.UserInfoRT;

import java.io.IOException;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import okhttp3.Call;
import okhttp3.Callback;
import okhttp3.Response;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

// 赚取喵币
public class ScoreTaskActivity extends BaseActivity implements View.OnClickListener {
    public static final int DEFAULT_POSITION = 0;

    public TextView totalScoreView;
    public ImageView signIcon;
    public TextView signText;

    public RecyclerView storeList;
    public BaseAdapter2<ScoreStoreInfo> storeAdapter;
    public List<ScoreStoreInfo> storeItems = new ArrayList<>();

    public RecyclerView taskList;
    public BaseAdapter2<ScoreTaskInfo> taskAdapter;
    public List<ScoreTaskInfo> taskItems = new ArrayList<>();

    // 签到状态
    public boolean signedToday;
    /**
     * signScore stays 0 until a config response succeeds, and onClick treats 0 as "config not
     * loaded". If the server's add list has no "sign" entry, it also stays 0 through the default
     * in addMap.
     */
    public int signScore = 0;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        setContentView(R.layout.activity_score_task);
        bindBackButton();

        totalScoreView = findViewById(R.id.total_score);
        signIcon = findViewById(R.id.sign_icon);
        signText = findViewById(R.id.sign_tv);
        // Shows the cached total at once, before the config request replaces it.
        refreshTotalScore();

        taskList = findViewById(R.id.recycler_view_task);
        LinearLayoutManager layoutManager = new LinearLayoutManager(this);
        taskList.setLayoutManager(layoutManager);
        StringFormatter.createDivider(context, R.color.transparent, 40).addTo(taskList);
        taskAdapter = new ScoreTaskAdapter(this, self, R.layout.recycler_view_score_task, taskItems);
        ((ScoreTaskAdapter) taskAdapter).itemClickListener = new ScoreTaskClickListener(this);
        taskList.setAdapter(taskAdapter);

        storeList = findViewById(R.id.recycler_view_store);
        // The grid uses two columns, so store items fill the rows left to right, two per row.
        GridLayoutManager gridLayoutManager = new GridLayoutManager(this, 2);
        storeList.setLayoutManager(gridLayoutManager);
        StringFormatter.createDivider(context, R.color.transparent, 20).addTo(storeList);
        storeAdapter = new ScoreTaskAdapter2(this, self, R.layout.recycler_view_score_store, storeItems);
        ((ScoreTaskAdapter2) storeAdapter).itemClickListener = new ScoreTaskItemListener(this);
        storeList.setAdapter(storeAdapter);

        // This must run after signIcon and signText are assigned, because it writes to both.
        refreshSignState();

        findViewById(R.id.score_list).setOnClickListener(this);
        findViewById(R.id.sign_layout).setOnClickListener(this);

        // The first load shows a dialog. The silent reload from the sign button passes false
        // instead.
        loadScoreConfig(true);
        // Registration subscribes onMessageEvent to UpdateScoreEvent.
        EventBus.getDefault().register(this);
        eventTracker.onEvent("um_event_exchange_page");
    }

    /**
     * Refetches the score config for this package. showLoading decides whether a LoadingDialog
     * covers the request, and every response path dismisses any dialog that was shown.
     */
    public final void loadScoreConfig(boolean showLoading) {
        LoadingDialog dialog = null;
        if (showLoading) {
            dialog = new LoadingDialog(self);
            dialog.show();
        }

        HashMap<String, String> par = new HashMap<>();
        par.put("package_name", InitApp.getContext().getPackageName());
        // The anonymous callback can only capture effectively final locals. dialog is reassigned
        // above, so it is copied into a final variable here.
        final LoadingDialog finalDialog = dialog;
        HttpClient.HttpClientHolder.instance.post("https://api.server.example/api/user/query_score_config/", par, new okhttp3.Callback() {
            @Override
            public void onFailure(Call call, IOException e) {
                // The dialog is dismissed on failure too, so a network error never leaves it on
                // screen.
                if (finalDialog != null)
                    finalDialog.dismiss();

                ToastUtils.showShort("网络异常");
            }

            @Override
            public void onResponse(Call call, Response response) throws IOException {
                if (finalDialog != null)
                    finalDialog.dismiss();

                if (response.body() != null) {
                    try {
                        // string() reads the response body and consumes it, so it is called only
                        // once.
                        String result = response.body().string();
                        ScoreConfigResult configResult = CommonUtils.getGson().fromJson(result, ScoreConfigResult.class);
                        // A non-success status is passed to handleStatusCode with "网络异常" as the
                        // fallback message.
                        if (configResult.isSuccessful()) {
                            UserInfoRT userInfoRT = UserManager.getUserInfo();
                            // The shared UserInfoRT is updated and then broadcast, so other
                            // subscribers to UpdateUserInfoEvent see the new total.
                            userInfoRT.setTotalScore(configResult.getTotalScore());
                            EventBus.getDefault().post(new UpdateUserInfoEvent(userInfoRT));

                            refreshTotalScore();

                            // Defaults of 0 for the four known types mean get() never returns
                            // null, so the unboxing below cannot fail for a missing type. For
                            // example, an add list holding only create=5 gives create 5 and
                            // sharing, question and sign 0.
                            Map<String, Integer> addMap = new HashMap<>();
                            addMap.put("create", 0);
                            addMap.put("sharing", 0);
                            addMap.put("question", 0);
                            addMap.put("sign", 0);
                            for (ScoreConfigResult.Add add : configResult.getAdd()) {
                                addMap.put(add.getType(), add.getScore());
                            }
                            // The list is cleared before it is re-added, so repeated loads never
                            // duplicate rows.
                            taskItems.clear();
                            taskItems.add(new ScoreTaskInfo("create", addMap.get("create")));
                            taskItems.add(new ScoreTaskInfo("sharing", addMap.get("sharing")));
                            // The question task is included only when this preference is true, so
                            // the list has two or three rows.
                            boolean showQuestionTask = AppUtils.getPrefs().getBoolean("KEY_SCORE_TASK_QUESTION_TIPS");
                            if (showQuestionTask)
                                taskItems.add(new ScoreTaskInfo("question", addMap.get("question")));
                            taskAdapter.notifyDataSetChanged();
                            storeItems.clear();
                            // Each reduce entry becomes one store card built from its type, score,
                            // recharge days and image.
                            for (ScoreConfigResult.Reduce reduce : configResult.getReduce()) {
                                storeItems.add(new ScoreStoreInfo(reduce.getType(), reduce.getScore(), reduce.getRechargeDays(), reduce.getImage()));
                            }
                            storeAdapter.notifyDataSetChanged();

                            // This is set last, so signing is enabled only after the lists have
                            // been rebuilt without error.
                            signScore = addMap.get("sign");
                        } else {
                            configResult.handleStatusCode("网络异常");
                        }
                    } catch (Exception ignore) {
                        ToastUtils.showShort("网络异常");
                    }
                } else {
                    ToastUtils.showShort("网络异常");
                }
            }
        });
    }

    public final void refreshSignState() {
        long lastSignTs = AppUtils.getPrefs().getLong("KEY_LAST_SIGN_TS");
        // isSameDay compares the current time with the stored timestamp of the last sign-in.
        signedToday = AppUtils.isSameDay(System.currentTimeMillis(), lastSignTs);
        signIcon.setBackgroundResource(signedToday ? R.drawable.yiqiandao : R.drawable.wqd);
        signText.setText(signedToday ? "今日已签到" : "签到得喵币");
    }

    @Override
    public void onClick(View v) {
        if (MediaUtils2.isFastClick())
            return;

        int id = v.getId();
        if (id == R.id.sign_layout) {
            // With no sign score yet, the click reloads the config silently and reports a network
            // error instead of signing.
            if (signScore == 0) {
                loadScoreConfig(false);
                ToastUtils.showShort("网络异常");
                return;
            }

            // Repeat taps after today's sign-in are ignored.
            if (signedToday) return;

            LoadingDialog dialog = new LoadingDialog(self);
            dialog.show();
            // The success task gets the activity and the dialog, while the error task gets only
            // the dialog, so a failed sign-in still closes it.
            InitApp.addScore(self, "sign",
                    new SignSuccessTask(this, dialog),
                    new DismissDialogOnErrorTask(dialog)
            );
        } else if (id == R.id.score_list) {
            startActivity(new Intent(self, ScoreListActivity.class));
            overridePendingTransition(R.anim.in_from_right, R.anim.out_to_left);
        }
    }

    /**
     * Delivery happens on the main thread, so the view updates below run on the UI thread.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onMessageEvent(UpdateScoreEvent event) {
        refreshTotalScore();
        // Rebinding the task rows lets them redraw from the updated data.
        taskAdapter.notifyDataSetChanged();
    }

    public final void refreshTotalScore() {
        totalScoreView.setText(String.format("%s", UserManager.getUserInfo().getTotalScore()));
    }

}
