/*
 * Loads the score list for ScoreListActivity from an OkHttp reply, dismissing the loading dialog
 * first and parsing the body as a ScoreListResult. On success the activity's list is replaced and
 * its adapter notified. Other results go to handleStatusCode, a missing body shows a network-error
 * toast, and a failed call only dismisses the dialog.
 */
package app.ui.listener2;

import com.blankj.utilcode.util.ToastUtils;
import com.lanbenia.obdedex.data.model.ScoreListResult;
import com.lanbenia.obdedex.ui.activity.ScoreListActivity;
import app.ui.dialog.LoadingDialog;
import app.backup.CommonUtils;
import okhttp3.Call;
import okhttp3.Callback;
import okhttp3.Response;
import okhttp3.ResponseBody;

import java.io.IOException;

public class ScoreListCallback implements Callback {

    public final ScoreListActivity activity;
    public final LoadingDialog dialog;

    public ScoreListCallback(ScoreListActivity activity, LoadingDialog dialog) {
        this.activity = activity;
        this.dialog = dialog;
    }

    @Override
    public void onFailure(Call call, IOException e) {
        dialog.dismiss();
    }

    @Override
    public void onResponse(Call call, Response response) throws IOException {
        dialog.dismiss();
        ResponseBody body = response.body();
        if (body != null) {
            String result = body.string();
            ScoreListResult scoreListResult = CommonUtils.getGson().fromJson(result, ScoreListResult.class);
            if (scoreListResult.isSuccessful()) {
                //正确
                activity.scoreList.clear();
                activity.scoreList.addAll(scoreListResult.getScoreList());
                activity.adapter.notifyDataSetChanged();
            } else {
                scoreListResult.handleStatusCode();
            }
        } else {
            ToastUtils.showShort("网络异常");
        }
    }
}
