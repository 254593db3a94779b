/*
 * Handles the reply to a password-reset SMS code request in ForgetPwdActivity. On success it
 * starts or restarts the countdown that drives the SMS button and moves focus to the code field;
 * otherwise the result's status code is handled. A failed call does nothing.
 */
package app.ui.listener2;

import com.lanbenia.obdedex.data.model.TaskResult;
import com.lanbenia.obdedex.ui.activity.ForgetPwdActivity;
import com.lanbenia.obdedex.utils.timer.CountDownTimerListener;
import app.backup.CommonUtils;
import okhttp3.Call;
import okhttp3.Callback;
import okhttp3.Response;
import okhttp3.ResponseBody;

import java.io.IOException;

public class ForgetPwdCallback implements Callback {

    public final ForgetPwdActivity activity;

    public ForgetPwdCallback(ForgetPwdActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onFailure(Call call, IOException e) {

    }

    @Override
    public void onResponse(Call call, Response response) throws IOException {
        ResponseBody responseBody = response.body();
        String result = responseBody.string();
        TaskResult taskResult = CommonUtils.getGson().fromJson(result, TaskResult.class);
        if (taskResult.isSuccessful()) {
            // The timer is built once, bound to the activity lifecycle with a CountdownListener,
            // and later successes reuse it through restart.
            if (activity.countDownTimer == null) {
                activity.countDownTimer = new CountDownTimerListener(activity, activity.getLifecycle(), new CountdownListener(activity));
            } else {
                activity.countDownTimer.restart();
            }
            //获取验证码成功之后，提示让用户输入验证码
            activity.smsCodeEdit.requestFocus();
        } else {
            taskResult.handleStatusCode();
        }
    }
}
