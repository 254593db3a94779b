/*
 * OkHttp callback for a pre-check request from the personal center. A present body is parsed into
 * a PreCheck. On success it goes to LoginRedirectTask on the main thread, a server failure goes to
 * status-code handling, and a missing body shows a network-error toast.
 */
package app.ui.listener2;

import com.blankj.utilcode.util.ToastUtils;
import com.lanbenia.obdedex.InitApp;
import com.lanbenia.obdedex.data.model.PreCheck;
import com.lanbenia.obdedex.ui.activity.PersonalCenterActivity;

import java.io.IOException;

import app.backup.CommonUtils;
import okhttp3.Call;
import okhttp3.Callback;
import okhttp3.Response;
import okhttp3.ResponseBody;

public class PreCheckCallback3 implements Callback {

    public final PersonalCenterActivity activity;

    public PreCheckCallback3(PersonalCenterActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onFailure(Call call, IOException e) {

    }

    @Override
    public void onResponse(Call call, Response response) throws IOException {
        ResponseBody body = response.body();
        if (body != null) {
            String str = body.string();
            final PreCheck preCheck = CommonUtils.getGson().fromJson(str, PreCheck.class);
            if (preCheck.isSuccessful()) {
                // Posted to the main thread because OkHttp delivers onResponse on a worker thread.
                InitApp.runOnMainThread(new LoginRedirectTask(this, preCheck));
            } else {
                preCheck.handleStatusCode();
            }
        } else {
            ToastUtils.showShort("网络异常");
        }
    }
}
