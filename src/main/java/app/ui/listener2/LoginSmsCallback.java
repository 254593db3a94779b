package app.ui.listener2;

import com.lanbenia.obdedex.data.model.TaskResult;
import com.lanbenia.obdedex.ui.activity.LoginActivity;
import com.lanbenia.obdedex.utils.timer.CountDownTimerListener;

import app.backup.CommonUtils;
import app.ui.dialog.LoadingDialog;

import java.io.IOException;

public class LoginSmsCallback implements h.g_2 {

    public final LoginActivity activity;
    public final LoadingDialog dialog;

    public LoginSmsCallback(LoginActivity activity, LoadingDialog dialog) {
        this.activity = activity;
        this.dialog = dialog;
    }

    @Override
    public void onFailure(h.f_2 call, IOException e) {
        dialog.dismiss();
    }

    @Override
    public void onResponse(h.f_2 call, h.j0 response) throws IOException {
        String json = response.h_4.string();
        TaskResult result = CommonUtils.getGson().b(json, TaskResult.class);
        if (result.isSuccessful()) {
            dialog.dismiss();
            // The first success creates the countdown listener bound to the activity lifecycle;
            // later sends restart that listener instead of creating another.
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
            // Status handling runs before the dialog is dismissed.
            result.handleStatusCode();
            dialog.dismiss();
        }
    }
}
