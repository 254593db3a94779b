package app.ui.listener2;

import android.content.Intent;

import com.blankj.utilcode.util.ToastUtils;
import com.lanbenia.obdedex.R;
import com.lanbenia.obdedex.data.model.PreCheck;
import com.lanbenia.obdedex.ui.activity.LoginActivity;
import com.lanbenia.obdedex.ui.activity.LoginRegisterActivity;
import com.lanbenia.obdedex.ui.activity.MainActivity;

import app.backup.CommonUtils;
import h.f_2;
import h.g_2;
import h.j0;
import h.k0;

import java.io.IOException;

/**
 * Routes the user after logout by the pre-check result: login if registered, register screen
 * otherwise.
 */
public class PreCheckCallback2 implements g_2 {
    public final MainActivity activity;

    public PreCheckCallback2(MainActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onResponse(f_2 call, j0 response) throws IOException {
        k0 body = response.h_4;
        // A null body shows a network error toast and nothing else.
        if (body != null) {
            PreCheck preCheck = CommonUtils.getGson().b(body.string(), PreCheck.class);
            // Unsuccessful results go to handleStatusCode and the main screen stays open.
            if (preCheck.isSuccessful()) {
                if (preCheck.isRegister()) {
                    Intent i = new Intent(activity.self, LoginActivity.class);
                    i.putExtra("EXTRA_LOGIN_PASS", preCheck.isPass());
                    // Both branches finish the main screen after starting the next one.
                    i.putExtra("EXTRA_FROM_LOGOUT", true);
                    activity.startActivity(i);
                    activity.finish();
                } else {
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
        ToastUtils.a("网络异常");
    }

    @Override
    public void onFailure(f_2 call, IOException iOException) {
    }
}
