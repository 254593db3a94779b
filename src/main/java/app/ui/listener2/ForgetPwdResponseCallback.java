package app.ui.listener2;

import app.backup.CommonUtils;
import app.ui.dialog.LoadingDialog;

import com.lanbenia.obdedex.data.model.TaskResult;
import com.lanbenia.obdedex.ui.activity.ForgetPwdActivity;

import java.io.IOException;

/**
 * Response handler for the forgot-password request. On success it closes the activity; otherwise
 * TaskResult handles its own status code.
 */
public class ForgetPwdResponseCallback implements h.g_2 {
    public final ForgetPwdActivity activity;
    public final LoadingDialog loadingDialog;

    public ForgetPwdResponseCallback(ForgetPwdActivity activity, LoadingDialog loadingDialog) {
        this.activity = activity;
        this.loadingDialog = loadingDialog;
    }

    @Override
    public void onFailure(h.f_2 call, IOException e) {

    }

    @Override
    public void onResponse(h.f_2 call, h.j0 response) throws IOException {
        String responseText = response.h_4.string();
        TaskResult taskResult = CommonUtils.getGson().b(responseText, TaskResult.class);
        if (taskResult.isSuccessful()) {
            activity.finish();
        } else {
            taskResult.handleStatusCode();
        }
        // The dismiss runs after both branches, so the loading dialog closes whether or not the
        // request succeeded.
        loadingDialog.dismiss();
    }
}
