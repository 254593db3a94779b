/*
 * Receives the quiz question download over OkHttp, and every outcome first dismisses the loading
 * dialog. A transport failure, a missing body and unparseable JSON each show a network-error
 * toast. A successful result replaces the activity's question list on the main thread and
 * refreshes the page. An unsuccessful result goes to its own status-code handling, with the same
 * fallback message.
 */
package app.ui.listener2;

import android.util.Log;
import com.blankj.utilcode.util.LogUtils;
import com.blankj.utilcode.util.ToastUtils;
import com.lanbenia.obdedex.InitApp;
import com.lanbenia.obdedex.data.model.Question;
import com.lanbenia.obdedex.data.model.QuestionListResult;
import com.lanbenia.obdedex.ui.activity.AnswerActivity;

import app.backup.CommonUtils;
import app.ui.dialog.LoadingDialog;


import okhttp3.Call;
import okhttp3.Callback;
import okhttp3.Response;
import okhttp3.ResponseBody;

import java.io.IOException;
import java.util.List;

/**
 * 题目请求
 */
public class QuestionFetchCallback implements Callback {
    public final AnswerActivity activity;
    public final LoadingDialog dialog;

    public QuestionFetchCallback(AnswerActivity activity, LoadingDialog dialog) {
        this.activity = activity;
        this.dialog = dialog;
    }

    @Override
    public void onFailure(Call call, IOException e) {
        dialog.dismiss();
        ToastUtils.showShort("网络异常");
    }

    @Override
    public void onResponse(Call call, Response response) throws IOException {
        dialog.dismiss();
        ResponseBody body = response.body();
        if (body != null) {
            // string() reads the whole body and can only be called once; the raw JSON is logged at
            // debug level before parsing.
            String jsonString = body.string();
            LogUtils.log(Log.DEBUG, AnswerActivity.TAG, jsonString);
            QuestionListResult result;
            // Parse errors are turned into null so they take the same toast path as a missing
            // result; Gson also returns null for an empty body string.
            try {
                result = CommonUtils.getGson()
                        .fromJson(jsonString, QuestionListResult.class);
            } catch (RuntimeException e) {
                result = null;
            }
            if (result == null) {
                ToastUtils.showShort("网络异常");
            } else if (result.isSuccessful()) {
                List<Question> questions = result.getQuestion();
                // The question list is replaced in full, not merged, on the main thread that shows it.
                InitApp.runOnMainThread(() -> {
                    activity.questions.clear();
                    activity.questions.addAll(questions);
                    // 更新页面展示
                    new AnswerInitTask(this).run();
                });
            } else {
                result.handleStatusCode("网络异常");
            }
        } else {
            ToastUtils.showShort("网络异常");
        }
    }
}
