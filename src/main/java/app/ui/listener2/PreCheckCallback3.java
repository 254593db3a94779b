package app.ui.listener2;

import com.blankj.utilcode.util.ToastUtils;
import com.lanbenia.obdedex.InitApp;
import com.lanbenia.obdedex.data.model.PreCheck;
import com.lanbenia.obdedex.ui.activity.PersonalCenterActivity;

import java.io.IOException;

import app.backup.CommonUtils;
import h.f_2;
import h.g_2;
import h.j0;
import h.k0;

public class PreCheckCallback3 implements g_2 {

    public final PersonalCenterActivity activity;

    public PreCheckCallback3(PersonalCenterActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onFailure(f_2 call, IOException e) {

    }

    @Override
    public void onResponse(f_2 call, j0 response) throws IOException {
        k0 body = response.h_4;
        // A null body shows a network error toast instead of parsing.
        if (body != null) {
            String str = body.string();
            final PreCheck preCheck = CommonUtils.getGson().b(str, PreCheck.class);
            if (preCheck.isSuccessful()) {
                // Redirects on the UI thread with the parsed pre-check.
                InitApp.runOnUiThread(new LoginRedirectTask(this, preCheck));
            } else {
                // Failures are left to the result's status-code handler.
                preCheck.handleStatusCode();
            }
        } else {
            ToastUtils.a("网络异常");
        }
    }
}
