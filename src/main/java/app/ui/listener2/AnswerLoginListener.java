/*
 * Reacts to the choices in the login dialog opened from AnswerActivity. Wx login is requested by
 * posting a sticky WxSdkLoginEvent. Closing dismisses the dialog and counts a cancel. Phone login
 * opens LoginRegisterActivity with a flag marking the score flow.
 */
package app.ui.listener2;

import android.content.Intent;

import com.lanbenia.obdedex.R;
import com.lanbenia.obdedex.data.events.WxSdkLoginEvent;
import com.lanbenia.obdedex.ui.activity.AnswerActivity;
import com.lanbenia.obdedex.ui.activity.LoginRegisterActivity;
import app.ui.dialog.WxLoginDialog;
import org.greenrobot.eventbus.EventBus;

public class AnswerLoginListener implements WxLoginDialog.WxLoginListener {

    public final AnswerActivity activity;

    public AnswerLoginListener(AnswerActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onWxLogin(WxLoginDialog dialog) {
        // 需要登录
        EventBus.getDefault().postSticky(new WxSdkLoginEvent(8));
    }

    @Override
    public void onClose(WxLoginDialog dialog) {
        dialog.dismiss();

        activity.statsTracker.track("um_event_cancel_sign_button_count");
    }

    @Override
    public void onPhoneLogin(WxLoginDialog dialog) {
        // 跳转到账号登录界面
        Intent intent = new Intent(activity.self, LoginRegisterActivity.class);
        // The extra tells LoginRegisterActivity it was opened from the score flow; the login
        // dialog is not dismissed on this path.
        intent.putExtra("EXTRA_FROM_SCORE", true);
        activity.startActivity(intent);
        activity.overridePendingTransition(R.anim.in_from_right, R.anim.out_to_left);
    }
}
