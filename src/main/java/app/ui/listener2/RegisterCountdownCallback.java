/*
 * Handles the reply to a request for an SMS code during registration. On success the countdown is
 * created the first time and restarted after that, and focus moves to the code field. On failure
 * the result handles the status code. The loading dialog is closed in every case.
 */
package app.ui.listener2;

import com.lanbenia.obdedex.data.model.TaskResult;
import com.lanbenia.obdedex.ui.activity.RegisterActivity;
import com.lanbenia.obdedex.utils.timer.CountDownTimerListener;

import app.backup.CommonUtils;
import app.ui.dialog.LoadingDialog;
import okhttp3.Call;
import okhttp3.Callback;
import okhttp3.Response;

import java.io.IOException;

public class RegisterCountdownCallback implements Callback {
    public final RegisterActivity activity;
    public final LoadingDialog loadingDialog;

    public RegisterCountdownCallback(RegisterActivity activity, LoadingDialog loadingDialog) {
        this.activity = activity;
        this.loadingDialog = loadingDialog;
    }

    @Override
    public void onFailure(Call call, IOException e) {
        loadingDialog.dismiss();
    }

    @Override
    public void onResponse(Call call, Response response) throws IOException {
        String rt = response.body().string();
        TaskResult taskResult = CommonUtils.getGson().fromJson(rt, TaskResult.class);
        if (taskResult.isSuccessful()) {
            loadingDialog.dismiss();
            // The timer is kept on the activity and tied to its lifecycle. Creating it only once
            // lets later requests call restart instead of stacking timers.
            if (activity.countDownTimer == null) {
                activity.countDownTimer = new CountDownTimerListener(activity,
                        activity.getLifecycle(), new CountdownCallback(activity));
            } else {
                activity.countDownTimer.restart();
            }
            // Moves focus to the SMS field so the user can type the code that was just sent.
            activity.smsCodeEdit.requestFocus();
        } else {
            taskResult.handleStatusCode();
            loadingDialog.dismiss();
        }
    }
}
