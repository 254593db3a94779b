package app.obdedex.core;

import android.content.Intent;

import com.blankj.utilcode.util.ToastUtils;
import com.lanbenia.obdedex.BaseActivityAbstract;
import com.lanbenia.obdedex.R;
import com.lanbenia.obdedex.data.model.PreCheck;
import com.lanbenia.obdedex.ui.activity.LoginActivity;

import app.backup.CommonUtils;

import h.f_2;
import h.g_2;
import h.j0;
import h.k0;

import java.io.IOException;

/**
 * 重新登录回调
 *
 */
public class PreCheckCallback implements g_2 {

    public final BaseActivityAbstract activity;

    public PreCheckCallback(BaseActivityAbstract activity) {
        this.activity = activity;
    }

    @Override
    public void onFailure(f_2 call, IOException e) {

    }

    /**
     * A successful check opens LoginActivity, flagged as coming from logout and carrying the pass
     * flag. A failed check defers to handleStatusCode, and a null body shows a network toast.
     */
    @Override
    public void onResponse(f_2 call, j0 response) throws IOException {
        final k0 body = response.h_4;
        if (body != null) {
            String json = body.string();
            PreCheck preCheck = CommonUtils.getGson().b(json, PreCheck.class);
            if (preCheck.isSuccessful()) {
                // The held activity launches the login screen, so it must still be usable when
                // this response arrives.
                Intent intent = new Intent(activity, LoginActivity.class);
                intent.putExtra("EXTRA_FROM_LOGOUT", true);
                intent.putExtra("EXTRA_LOGIN_PASS", preCheck.isPass());
                activity.startActivity(intent);
                activity.overridePendingTransition(R.anim.in_from_right, R.anim.out_to_left);
            } else {
                preCheck.handleStatusCode();
            }
        } else {
            ToastUtils.a("网络异常");
        }
    }
}
