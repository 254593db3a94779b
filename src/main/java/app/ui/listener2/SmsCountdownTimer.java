/*
 * Drives the get-SMS button of the login page during a countdown. Each tick disables and greys the
 * button if it is still enabled and shows the seconds left. onCancel stops the activity's
 * countDownListener and restores the button's color, text and enabled state.
 */
package app.ui.listener2;

import com.blankj.utilcode.util.ColorUtils;

import com.lanbenia.obdedex.R;
import com.lanbenia.obdedex.ui.activity.LoginActivity;

import app.backup.ResultCallback;

import java.util.concurrent.TimeUnit;

public class SmsCountdownTimer extends ResultCallback {
    public final LoginActivity loginActivity;

    public SmsCountdownTimer(LoginActivity activity) {
        this.loginActivity = activity;
    }

    @Override
    public void onTick(Object cdt) {
        // The tick value is the milliseconds remaining as a Long; for example, 59,400 ms truncates
        // to 59 seconds below.
        final long leave = (Long) cdt;
        if (loginActivity.getSmsButton.isEnabled()) {
            loginActivity.getSmsButton.setEnabled(false);
            loginActivity.getSmsButton.setTextColor(ColorUtils.getColor(R.color.qx_text_grey_color));
        }

        long sec = TimeUnit.MILLISECONDS.toSeconds(leave);
        loginActivity.getSmsButton.setText(loginActivity.getString(R.string.resend, Long.valueOf(sec)));
    }

    @Override
    public void onCancel() {
        loginActivity.countDownListener.cancel();
        loginActivity.getSmsButton.setEnabled(true);
        loginActivity.getSmsButton.setTextColor(ColorUtils.getColor(R.color.color_FF8787));
        loginActivity.getSmsButton.setText(R.string.get_sms);
    }
}
