/*
 * Handles the reply to a VIP request from VipInfoActivity. A failed call, a missing body or an
 * unsuccessful TaskResult each dismiss the loading dialog at once; the last two also report the
 * problem. On success the user info is queried again. When it arrives, VipCheckRunnable2 gets the
 * still-open dialog through InitApp.runOnMainThread.
 */
package app.ui.listener2;

import com.blankj.utilcode.util.ToastUtils;
import com.lanbenia.obdedex.InitApp;
import com.lanbenia.obdedex.data.model.TaskResult;
import com.lanbenia.obdedex.data.model.UserInfoRT;
import com.lanbenia.obdedex.ui.activity.VipInfoActivity;
import app.obdedex.core.UserManager;
import app.backup.CommonUtils;
import app.backup.UserInfoCallback;
import app.ui.dialog.LoadingDialog;
import okhttp3.Call;
import okhttp3.Callback;
import okhttp3.Response;
import okhttp3.ResponseBody;

import java.io.IOException;

public class VipInfoCallback implements Callback {

    public final VipInfoActivity activity;
    public final LoadingDialog dialog;

    public VipInfoCallback(VipInfoActivity activity, LoadingDialog dialog) {
        this.activity = activity;
        this.dialog = dialog;
    }

    @Override
    public void onFailure(Call call, IOException e) {
        // A failed call only dismisses the dialog, with no message.
        dialog.dismiss();
    }

    @Override
    public void onResponse(Call call, Response response) throws IOException {
        ResponseBody responseBody = response.body();
        if (responseBody != null) {
            String result = responseBody.string();
            TaskResult taskResult = CommonUtils.getGson().fromJson(result, TaskResult.class);
            // The dialog is not closed here. It is handed on to VipCheckRunnable2, which runs on the
            // UI thread after the user info returns.
            if (taskResult.isSuccessful()) {
                // The returned user data is not read here; VipCheckRunnable2 receives only this
                // callback and the dialog.
                UserManager.queryUserInfo(activity.self, new UserInfoCallback() {
                    @Override
                    public void onUserInfo(UserInfoRT data) {
                        final LoadingDialog loadingDialog = dialog;
                        InitApp.runOnMainThread(new VipCheckRunnable2(VipInfoCallback.this, loadingDialog));
                    }
                });
            } else {
                dialog.dismiss();
                taskResult.handleStatusCode();
            }
        } else {
            dialog.dismiss();
            // A missing body shows the network-error toast after the dialog closes.
            ToastUtils.showShort("网络异常");
        }
    }
}
