/*
 * Handles the server reply to an avatar reset with the same steps as the change callback. The
 * loading dialog closes on failure and on every response. A successful TaskResult closes the
 * avatar sheet and reloads user info before the activity refreshes. Other replies go to the
 * model's status-code handler, or, when there is no body, show a network-error toast.
 */
package app.ui.listener2;

import com.blankj.utilcode.util.ToastUtils;
import com.lanbenia.obdedex.data.model.AbstractBaseData;
import com.lanbenia.obdedex.data.model.TaskResult;
import com.lanbenia.obdedex.data.model.UserInfoRT;
import com.lanbenia.obdedex.ui.activity.PersonalCenterActivity;
import app.obdedex.core.UserManager;
import app.backup.CommonUtils;
import app.backup.UserInfoCallback;
import app.ui.dialog.LoadingDialog;
import okhttp3.Call;
import okhttp3.Callback;
import okhttp3.Response;
import okhttp3.ResponseBody;

import java.io.IOException;

/** 重置头像的回调 */
public class AvatarResetCallback implements Callback {

    public final PersonalCenterActivity activity;
    public final LoadingDialog dialog;
    public final PersonalCenterActivity.HeadImgDialog sheetDialog;

    public AvatarResetCallback(
            PersonalCenterActivity activity,
            LoadingDialog dialog,
            PersonalCenterActivity.HeadImgDialog sheetDialog) {
        this.activity = activity;
        this.dialog = dialog;
        this.sheetDialog = sheetDialog;
    }

    @Override
    public void onFailure(Call call, IOException e) {
        dialog.dismiss();
    }

    @Override
    public void onResponse(Call call, Response response) throws IOException {
        // Closed before parsing, so an exception in the steps below cannot leave the dialog open.
        dialog.dismiss();
        ResponseBody body = response.body();
        if (body != null) {
            String json = body.string();
            // Parsed as TaskResult but used only through AbstractBaseData's success check and
            // status handling.
            AbstractBaseData data = CommonUtils.getGson().fromJson(json, TaskResult.class);
            if (data.isSuccessful()) {
                ToastUtils.showShort("头像重置成功");
                sheetDialog.dismiss();
                // refreshUserInfo runs from the queryUserInfo callback, so the page shows the
                // reset avatar only after fresh user info has loaded.
                UserManager.queryUserInfo(activity.self, new UserInfoCallback() {
                    @Override
                    public void onUserInfo(UserInfoRT rt) {
                        activity.refreshUserInfo();
                    }
                });
            } else {
                data.handleStatusCode("网络异常");
            }
        } else {
            ToastUtils.showShort("网络异常");
        }
    }
}
