/*
 * Drives the SMS button of ForgetPwdActivity from a countdown. Each tick disables and greys the
 * button and shows the remaining seconds. Cancel stops the timer and restores the enabled,
 * coloured get-SMS state.
 */
package app.ui.listener2;

import com.lanbenia.obdedex.R;
import com.lanbenia.obdedex.ui.activity.ForgetPwdActivity;
import app.backup.ResultCallback;
import com.blankj.utilcode.util.ColorUtils;

import java.util.concurrent.TimeUnit;

public class CountdownListener extends ResultCallback {

    public final ForgetPwdActivity activity;

    public CountdownListener(ForgetPwdActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onCancel() {
        activity.countDownTimer.stop();
        activity.getSmsButton.setEnabled(true);
        activity.getSmsButton.setTextColor(ColorUtils.getColor(R.color.color_FF8787));
        activity.getSmsButton.setText(R.string.get_sms);
    }

    @Override
    public void onTick(Object value) {
        Long aLong = (Long) value;
        // Checked so the disable and colour change happen on the first tick only, not on every
        // one.
        if (activity.getSmsButton.isEnabled()) {
            activity.getSmsButton.setEnabled(false);
            activity.getSmsButton.setTextColor(ColorUtils.getColor(R.color.qx_text_grey_color));
        }
        // toSeconds truncates, so 59999 ms shows as 59 and the final partial second shows 0.
        long seconds = TimeUnit.MILLISECONDS.toSeconds(aLong);
        activity.getSmsButton.setText(activity.getString(R.string.resend, seconds));
    }
}
