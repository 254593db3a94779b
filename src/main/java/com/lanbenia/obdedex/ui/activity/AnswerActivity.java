/*
 * Questionnaire screen. On create it posts the questionnaire number to the query endpoint, and a
 * callback fills the question list that the adapter shows. Submit walks the questions, stops with
 * a toast at the first required question left blank, and packs the other answers into an
 * AnswerContent. That object is serialized to JSON and posted as the "content" form field. Both
 * requests run asynchronously, each with a loading dialog handed to its callback. A login-callback
 * event of type 8 closes the login dialog and starts a score task.
 */
package com.lanbenia.obdedex.ui.activity;

import android.os.Bundle;
import android.util.Log;
import android.view.View;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import common.util.FileUtils;
import app.common.util.log.Logger2;
import app.obdedex.core.UserManager;
import app.ui.dialog.LoadingDialog;
import app.ui.dialog.WxLoginDialog;
import app.ui.listener2.AnswerAdapter;
import app.ui.listener2.AnswerFinishTask;
import app.ui.listener2.AnswerSubmitCallback;
import app.ui.listener2.QuestionFetchCallback;
import app.backup.CommonUtils;
import app.backup.MediaUtils2;
import app.backup.adapter.BaseAdapter2;
import app.net.HttpClient;
import app.ui.decor.DividerBuilder;

import com.blankj.utilcode.util.ToastUtils;
import com.lanbenia.obdedex.BaseActivity;
import com.lanbenia.obdedex.R;
import com.lanbenia.obdedex.data.events.CallBackDialogLoginEvent;
import com.lanbenia.obdedex.data.model.AnswerContent;
import com.lanbenia.obdedex.data.model.Question;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

import okhttp3.FormBody;
import okhttp3.Request;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

public class AnswerActivity extends BaseActivity implements View.OnClickListener {

    public static final String TAG = AnswerActivity.class.getSimpleName();

    public RecyclerView recyclerView;
    public BaseAdapter2<Question> adapter;
    /**
     * The adapter holds this same list; the fetch callback is given the activity.
     */
    public List<Question> questions = new ArrayList<>();

    public WxLoginDialog loginDialog;

    @Override
    public void onClick(View v) {
        if (MediaUtils2.isFastClick()) {
            return;
        }

        int id = v.getId();
        if (id == R.id.submit) {
            AnswerContent content = new AnswerContent();

            content.setUserId(UserManager.getUserInfo().getUserId());
            // This number must match the one sent in the query in onCreate, or the answers go to a
            // different questionnaire.
            content.setQuestionnaireNumber(20220523);

            List<AnswerContent.ContentDetail> detailList = new ArrayList<>();
            content.setAnswerList(detailList);

            // Validation and packing happen in one pass, so a blank required question aborts
            // before any request or loading dialog is created.
            for (Question question : questions) {
                List<String> selected = question.getAnswered();
                // Optional questions left blank are skipped and add no detail entry.
                if (selected.isEmpty()) {
                    if (question.isRequired()) {
                        ToastUtils.showShort("请先完成作答");
                        return;
                    }
                }
                else {
                    AnswerContent.ContentDetail detail = new AnswerContent.ContentDetail();
                    detail.setQuestionId(question.getId());

                    // 作答
                    StringBuilder sb = new StringBuilder();
                    // Each choice is prefixed with "|" and substring(1) drops the first bar, so
                    // choices A and B become "|A|B" and then "A|B". This is safe because the list
                    // is known to be non-empty here.
                    for (String s : selected) {
                        sb.append("|").append(s);
                    }
                    detail.setQuestionContent(sb.substring(1));

                    detailList.add(detail);
                }
            }

            // 拼成 json
            String content1 = CommonUtils.getGson().toJson(content);
            Logger2.log(Log.DEBUG, TAG, content1);

            // 提交
            LoadingDialog loadingDialog = new LoadingDialog(self);
            loadingDialog.show();
            FormBody.Builder fBuilder = new FormBody.Builder();
            fBuilder.add("content", content1);
            FormBody fBody = fBuilder.build();
            Request.Builder builder1 = new Request.Builder();
            builder1.url("https://survey.example/feedback/api/answer/");
            builder1.post(fBody);
            Request request1 = builder1.build();
            // enqueue returns at once, so the statistics event below is recorded when the request
            // is sent, not when it succeeds.
            HttpClient.HttpClientHolder.instance.getClient().newCall(request1).enqueue(new AnswerSubmitCallback(this, loadingDialog));
            statistics.onEvent("um_event_submit_question_survey");
        }
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_answer);
        bindBackButton();

        recyclerView = findViewById(R.id.recycler_view);
        LinearLayoutManager layoutManager = new LinearLayoutManager(this);
        recyclerView.setLayoutManager(layoutManager);

        // 添加空白间距
        DividerBuilder builder = FileUtils.dividerBuilder(context);
        builder.color(R.color.transparent);
        builder.size(FileUtils.dp(20));
        builder.build().addTo(recyclerView);

        adapter = new AnswerAdapter(this, self, R.layout.recycler_view_question_item, questions);
        recyclerView.setAdapter(adapter);

        LoadingDialog loadingDialog = new LoadingDialog(self);
        loadingDialog.show();
        FormBody.Builder fBuilder = new FormBody.Builder();
        fBuilder.add("questionnaire_number", String.valueOf(20220523));
        FormBody fBody = fBuilder.build();
        Request.Builder builder1 = new Request.Builder();
        builder1.url("https://survey.example/feedback/api/query_questionnaire/");
        builder1.post(fBody);
        Request request1 = builder1.build();
        // The fetch is started after the adapter is attached, so the callback can fill the list
        // the adapter already holds.
        HttpClient.HttpClientHolder.instance.getClient().newCall(request1).enqueue(new QuestionFetchCallback(this, loadingDialog));

        EventBus.getDefault().register(this);
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onMessageEvent(CallBackDialogLoginEvent event) {
        // Only type 8 belongs to this screen, and the event does nothing unless the login dialog
        // exists and is showing.
        if (event.getType() == 8) {
            if (loginDialog != null && loginDialog.isShowing()) {
                loginDialog.dismiss();

                MediaUtils2.openScoreTask(self, new AnswerFinishTask(this));
                HashMap<String, Object> event1 = new HashMap<>();
                event1.put("from", "积分兑换");
                statistics.onEvent("um_event_login_success", event1);
            }
        }
    }
}
