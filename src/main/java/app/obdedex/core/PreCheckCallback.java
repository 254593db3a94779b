/*
 * OkHttp callback for the pre-check request sent after a login has lapsed. A successful reply
 * opens the login screen from the stored activity, marked as coming from logout and carrying the
 * reply's pass flag. An unsuccessful reply goes to the model's own status handling, and a missing
 * body shows a short network toast.
 */
package app.obdedex.core;

import android.content.Intent;

import com.blankj.utilcode.util.ToastUtils;
import com.lanbenia.obdedex.BaseActivityAbstract;
import com.lanbenia.obdedex.R;
import com.lanbenia.obdedex.data.model.PreCheck;
import com.lanbenia.obdedex.ui.activity.LoginActivity;

import app.backup.CommonUtils;

import okhttp3.Call;
import okhttp3.Callback;
import okhttp3.Response;
import okhttp3.ResponseBody;

import java.io.IOException;

/**
 * 重新登录回调
 *
 */
public class PreCheckCallback implements Callback {

    public final BaseActivityAbstract activity;

    public PreCheckCallback(BaseActivityAbstract activity) {
        this.activity = activity;
    }

    @Override
    public void onFailure(Call call, IOException e) {

    }

    @Override
    public void onResponse(Call call, Response response) throws IOException {
        final ResponseBody body = response.body();
        if (body != null) {
            String json = body.string();
            PreCheck preCheck = CommonUtils.getGson().fromJson(json, PreCheck.class);
            if (preCheck.isSuccessful()) {
                Intent intent = new Intent(activity, LoginActivity.class);
                intent.putExtra("EXTRA_FROM_LOGOUT", true);
                intent.putExtra("EXTRA_LOGIN_PASS", preCheck.isPass());
                activity.startActivity(intent);
                // The transition has to follow startActivity directly to apply to this launch.
                activity.overridePendingTransition(R.anim.in_from_right, R.anim.out_to_left);
            } else {
                preCheck.handleStatusCode();
            }
        } else {
            ToastUtils.showShort("网络异常");
        }
    }
}
