/*
 * OkHttp callback for the logout request from the personal center. The body is parsed with Gson
 * into a TaskResult. On success both dialogs close, the cached user info is marked logged out and
 * broadcast over EventBus, a logout flag is stored in prefs, and a PreCheckRunnable is scheduled
 * on the main thread. The failure paths only dismiss the progress dialog.
 */
package app.ui.listener2;

import com.lanbenia.obdedex.InitApp;
import com.lanbenia.obdedex.data.events.UpdateUserInfoEvent;
import com.lanbenia.obdedex.data.model.TaskResult;
import com.lanbenia.obdedex.data.model.UserInfoRT;
import com.lanbenia.obdedex.ui.activity.PersonalCenterActivity;

import java.io.IOException;

import app.obdedex.core.AppUtils;
import app.obdedex.core.UserManager;
import app.ui.dialog.ConfirmDialog;
import app.ui.dialog.LoadingDialog;
import app.backup.CommonUtils;
import okhttp3.Call;
import okhttp3.Callback;
import okhttp3.Response;
import org.greenrobot.eventbus.EventBus;

public class LogoutResponseCallback implements Callback {

    public final PersonalCenterActivity activity;
    public final LoadingDialog progressDialog;
    public final ConfirmDialog confirmDialog;

    public LogoutResponseCallback(PersonalCenterActivity activity, LoadingDialog progressDialog, ConfirmDialog confirmDialog) {
        this.activity = activity;
        this.progressDialog = progressDialog;
        this.confirmDialog = confirmDialog;
    }

    @Override
    public void onFailure(Call call, IOException e) {
        // On a network failure only the spinner closes; the confirm dialog is left open.
        progressDialog.dismiss();
    }

    @Override
    public void onResponse(Call call, Response response) throws IOException {
        String str = response.body().string();
        TaskResult result = CommonUtils.getGson().fromJson(str, TaskResult.class);
        if (result.isSuccessful()) {
            confirmDialog.dismiss();
            progressDialog.dismiss();
            UserInfoRT userInfo = UserManager.getUserInfo();
            userInfo.setLogin(false);
            EventBus.getDefault().post(new UpdateUserInfoEvent(userInfo));
            AppUtils.putBooleanPref("KEY_LOGOUT_USER", true);
            InitApp.runOnMainThread(new PreCheckRunnable(this));
        } else {
            // On a server-reported failure, status-code handling runs before the progress dialog
            // is dismissed, and the confirm dialog stays open.
            result.handleStatusCode();
            progressDialog.dismiss();
        }
    }
}
