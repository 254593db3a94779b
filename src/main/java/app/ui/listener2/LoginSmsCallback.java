/*
 * OkHttp callback for the login SMS code request. A transport failure only closes the loading
 * dialog. A response is parsed as a TaskResult. On success the resend countdown is started or
 * restarted and focus moves to the code field; otherwise the result's status handling runs and the
 * dialog closes.
 */
package app.ui.listener2;

import com.lanbenia.obdedex.data.model.TaskResult;
import com.lanbenia.obdedex.ui.activity.LoginActivity;
import com.lanbenia.obdedex.utils.timer.CountDownTimerListener;

import app.backup.CommonUtils;
import app.ui.dialog.LoadingDialog;
import okhttp3.Call;
import okhttp3.Callback;
import okhttp3.Response;

import java.io.IOException;

public class LoginSmsCallback implements Callback {

    public final LoginActivity activity;
    public final LoadingDialog dialog;

    public LoginSmsCallback(LoginActivity activity, LoadingDialog dialog) {
        this.activity = activity;
        this.dialog = dialog;
    }

    @Override
    public void onFailure(Call call, IOException e) {
        dialog.dismiss();
    }

    @Override
    public void onResponse(Call call, Response response) throws IOException {
        // An OkHttp body can be read only once, so the string taken here is the only copy of the
        // reply.
        String json = response.body().string();
        TaskResult result = CommonUtils.getGson().fromJson(json, TaskResult.class);
        if (result.isSuccessful()) {
            dialog.dismiss();
            // The countdown listener is created once and bound to the activity's lifecycle. Later
            // successful requests restart that same instance instead of adding another.
            if (activity.countDownListener == null) {
                activity.countDownListener = new CountDownTimerListener(
                        activity,
                        activity.getLifecycle(),
                        new SmsCountdownTimer(activity));
            } else {
                activity.countDownListener.restart();
            }
            activity.smsCodeEdit.requestFocus();
        } else {
            result.handleStatusCode();
            dialog.dismiss();
        }
    }
}
