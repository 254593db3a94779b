package app.ui.listener2;

import com.lanbenia.obdedex.data.model.TaskResult;
import com.lanbenia.obdedex.ui.activity.RegisterActivity;
import com.lanbenia.obdedex.utils.timer.CountDownTimerListener;

import app.backup.CommonUtils;
import app.ui.dialog.LoadingDialog;
import h.f_2;
import h.g_2;
import h.j0;

import java.io.IOException;

public class RegisterCountdownCallback implements g_2 {
    public final RegisterActivity activity;
    public final LoadingDialog loadingDialog;

    public RegisterCountdownCallback(RegisterActivity activity, LoadingDialog loadingDialog) {
        this.activity = activity;
        this.loadingDialog = loadingDialog;
    }

    @Override
    public void onFailure(f_2 call, IOException e) {
        loadingDialog.dismiss();
    }

    /**
     * On success, the countdown timer is created on the first send and restarted on later ones,
     * then focus moves to the SMS code field. The loading dialog is dismissed in both branches and
     * on failure.
     */
    @Override
    public void onResponse(f_2 call, j0 response) throws IOException {
        String rt = response.h_4.string();
        TaskResult taskResult = CommonUtils.getGson().b(rt, TaskResult.class);
        if (taskResult.isSuccessful()) {
            loadingDialog.dismiss();
            if (activity.countDownTimer == null) {
                activity.countDownTimer = new CountDownTimerListener(activity,
                        activity.getLifecycle(), new CountdownCallback(activity));
            } else {
                activity.countDownTimer.restart();
            }
            activity.smsCodeEdit.requestFocus();
        } else {
            taskResult.handleStatusCode();
            loadingDialog.dismiss();
        }
    }
}
