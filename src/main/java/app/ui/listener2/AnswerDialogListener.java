/*
 * Handles the two buttons of a confirm dialog in AnswerActivity. The left button dismisses the
 * dialog and closes the activity. The right button dismisses it too, then opens the score task for
 * a logged-in user, or else tracks a login-popup event and shows a Wx login dialog.
 */
package app.ui.listener2;

import app.backup.MediaUtils2;
import app.obdedex.core.UserManager;
import app.ui.dialog.ConfirmDialog;
import app.ui.dialog.WxLoginDialog;

import com.lanbenia.obdedex.ui.activity.AnswerActivity;

import java.util.HashMap;

public class AnswerDialogListener implements ConfirmDialog.ConfirmListener {

    public final AnswerActivity activity;

    public AnswerDialogListener(AnswerActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onLeftClick(ConfirmDialog dialog) {
        dialog.dismiss();
        activity.finish();
    }

    @Override
    public void onRightClick(ConfirmDialog dialog) {
        dialog.dismiss();
        // Login state is read at click time, so a login finished while the dialog was open takes
        // the score-task branch.
        if (UserManager.getUserInfo().isLogin()) {
            MediaUtils2.openScoreTask(activity.self, new AnswerFinishTask(activity));
        } else {
            // 未登录时先弹出登录框
            activity.loginDialog = new WxLoginDialog(activity.self, false, new AnswerLoginListener(activity));
            HashMap<String, Object> um = new HashMap<>();
            um.put("from", "积分兑换");
            activity.statsTracker.track("um_event_login_popup", um);
            activity.loginDialog.show();
        }
    }
}
