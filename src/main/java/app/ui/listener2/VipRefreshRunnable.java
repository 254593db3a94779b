/*
 * Queries the current user info for VipInfoActivity. Once it arrives, this runnable and the
 * loading dialog are handed to VipDialogTask through InitApp.runOnMainThread. The returned data is
 * not read here.
 */
package app.ui.listener2;

import com.lanbenia.obdedex.InitApp;
import com.lanbenia.obdedex.data.model.UserInfoRT;
import com.lanbenia.obdedex.ui.activity.VipInfoActivity;
import app.obdedex.core.UserManager;
import app.backup.UserInfoCallback;
import app.ui.dialog.LoadingDialog;

// 刷新用户信息
public class VipRefreshRunnable implements Runnable {

    public final VipInfoActivity activity;
    public final LoadingDialog dialog;

    public VipRefreshRunnable(VipInfoActivity activity, LoadingDialog dialog) {
        this.activity = activity;
        this.dialog = dialog;
    }

    @Override
    public void run() {
        UserManager.queryUserInfo(activity.self, new UserInfoCallback() {
            @Override
            public void onUserInfo(UserInfoRT data) {
                // The dialog is passed on without being dismissed in this class.
                final LoadingDialog loadingDialog = dialog;
                InitApp.runOnMainThread(new VipDialogTask(VipRefreshRunnable.this, loadingDialog));
            }
        });
    }
}
