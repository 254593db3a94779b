/*
 * OkHttp callback for a pre-check request made from MainActivity. It parses the JSON body into a
 * PreCheck with the shared Gson. On success it opens the login screen for registered users or the
 * login-register screen otherwise, finishing MainActivity either way. Failed statuses go to
 * PreCheck.handleStatusCode, and a missing body shows a network error toast.
 */
package app.ui.listener2;

import android.content.Intent;

import com.blankj.utilcode.util.ToastUtils;
import com.lanbenia.obdedex.R;
import com.lanbenia.obdedex.data.model.PreCheck;
import com.lanbenia.obdedex.ui.activity.LoginActivity;
import com.lanbenia.obdedex.ui.activity.LoginRegisterActivity;
import com.lanbenia.obdedex.ui.activity.MainActivity;

import app.backup.CommonUtils;
import okhttp3.Call;
import okhttp3.Callback;
import okhttp3.Response;
import okhttp3.ResponseBody;

import java.io.IOException;

public class PreCheckCallback2 implements Callback {
    public final MainActivity activity;

    public PreCheckCallback2(MainActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onResponse(Call call, Response response) throws IOException {
        ResponseBody body = response.body();
        if (body != null) {
            // body.string() reads the whole body once; it cannot be read a second time.
            PreCheck preCheck = CommonUtils.getGson().fromJson(body.string(), PreCheck.class);
            if (preCheck.isSuccessful()) {
                if (preCheck.isRegister()) {
                    // Registered users go to LoginActivity, which is passed the pass flag and
                    // marked as coming from a logout.
                    Intent i = new Intent(activity.self, LoginActivity.class);
                    i.putExtra("EXTRA_LOGIN_PASS", preCheck.isPass());
                    i.putExtra("EXTRA_FROM_LOGOUT", true);
                    activity.startActivity(i);
                    activity.finish();
                } else {
                    // Unregistered users go to LoginRegisterActivity with a slide-in-from-right
                    // transition.
                    Intent i1 = new Intent(activity.self, LoginRegisterActivity.class);
                    activity.startActivity(i1);
                    activity.overridePendingTransition(R.anim.in_from_right, R.anim.out_to_left);
                    activity.finish();
                }
            } else {
                preCheck.handleStatusCode();
            }
            return;
        }
        // A null body lands here, after the if block that returns.
        ToastUtils.showShort("网络异常");
    }

    @Override
    public void onFailure(Call call, IOException iOException) {
    }
}
