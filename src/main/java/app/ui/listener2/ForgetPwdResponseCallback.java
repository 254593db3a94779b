/*
 * Receives the OkHttp response to a forgotten-password request. A successful TaskResult finishes
 * the activity, any other result goes to its own status-code handling, and the loading dialog is
 * closed on failure and after the response is handled.
 */
package app.ui.listener2;

import app.backup.CommonUtils;
import app.ui.dialog.LoadingDialog;

import com.lanbenia.obdedex.data.model.TaskResult;
import com.lanbenia.obdedex.ui.activity.ForgetPwdActivity;
import okhttp3.Call;
import okhttp3.Callback;
import okhttp3.Response;

import java.io.IOException;

public class ForgetPwdResponseCallback implements Callback {
    public final ForgetPwdActivity activity;
    public final LoadingDialog loadingDialog;

    public ForgetPwdResponseCallback(ForgetPwdActivity activity, LoadingDialog loadingDialog) {
        this.activity = activity;
        this.loadingDialog = loadingDialog;
    }

    @Override
    public void onFailure(Call call, IOException e) {
        loadingDialog.dismiss();
    }

    @Override
    public void onResponse(Call call, Response response) throws IOException {
        // The body is read once as a string, since an OkHttp body can only be consumed once, and
        // is then parsed with the shared Gson instance.
        String responseText = response.body().string();
        TaskResult taskResult = CommonUtils.getGson().fromJson(responseText, TaskResult.class);
        if (taskResult.isSuccessful()) {
            activity.finish();
        } else {
            taskResult.handleStatusCode();
        }
        loadingDialog.dismiss();
    }
}
