/*
 * Receives the OkHttp reply to an answer submission from AnswerActivity. The loading dialog is
 * dismissed on every outcome, and the body is parsed as a TaskResult. Only a successful result
 * hands AnswerSubmitTask to InitApp.runOnMainThread. A failed call, a missing body or unreadable
 * JSON each show the same network-error toast, and other results go to handleStatusCode.
 */
package app.ui.listener2;

import android.util.Log;

import com.blankj.utilcode.util.LogUtils;
import com.blankj.utilcode.util.ToastUtils;
import com.lanbenia.obdedex.InitApp;
import com.lanbenia.obdedex.data.model.TaskResult;
import com.lanbenia.obdedex.ui.activity.AnswerActivity;
import app.ui.dialog.LoadingDialog;
import app.backup.CommonUtils;
import okhttp3.Call;
import okhttp3.Callback;
import okhttp3.Response;
import okhttp3.ResponseBody;

import java.io.IOException;

public class AnswerSubmitCallback implements Callback {

    public final AnswerActivity activity;
    public final LoadingDialog dialog;

    public AnswerSubmitCallback(AnswerActivity activity, LoadingDialog dialog) {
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
            // string() consumes the body, so it is read once here and the raw text is logged
            // before parsing.
            String result = body.string();
            LogUtils.log(Log.DEBUG, AnswerActivity.TAG, result);
            TaskResult taskResult;
            try {
                // Malformed JSON throws a RuntimeException such as Gson's JsonSyntaxException; it
                // is folded into the null case so it shows a toast instead of escaping the
                // callback.
                taskResult = CommonUtils.getGson().fromJson(result, TaskResult.class);
            } catch (RuntimeException e) {
                taskResult = null;
            }
            if (taskResult == null) {
                ToastUtils.showShort("网络异常");
            } else if (taskResult.isSuccessful()) {
                InitApp.runOnMainThread(new AnswerSubmitTask(this));
            } else {
                taskResult.handleStatusCode("网络异常");
            }
        } else {
            ToastUtils.showShort("网络异常");
        }
    }
}
