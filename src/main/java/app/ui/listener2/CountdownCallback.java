/*
 * Drives the SMS code button on the register screen from a countdown. Each tick disables the
 * button, greys it and shows the remaining seconds. Cancelling stops the activity's timer and
 * restores the button's enabled, colored get-code state.
 */
package app.ui.listener2;

import com.blankj.utilcode.util.ColorUtils;

import com.lanbenia.obdedex.R;
import com.lanbenia.obdedex.ui.activity.RegisterActivity;

import app.backup.ResultCallback;

import java.util.concurrent.TimeUnit;

public class CountdownCallback extends ResultCallback {
    public final RegisterActivity activity;

    public CountdownCallback(RegisterActivity activity) {
        super();
        this.activity = activity;
    }

    @Override
    public void onCancel() {
        activity.countDownTimer.cancel();
        activity.getSmsButton.setEnabled(true);
        activity.getSmsButton.setTextColor(ColorUtils.getColor(R.color.color_FF8787));
        activity.getSmsButton.setText(R.string.get_sms);
    }

    @Override
    public void onTick(Object data) {
        Long millisUntilFinished = (Long) data;
        // The enabled check makes the disable and recolor happen once, on the first tick, rather
        // than on every tick.
        if (activity.getSmsButton.isEnabled()) {
            activity.getSmsButton.setEnabled(false);
            activity.getSmsButton.setTextColor(ColorUtils.getColor(R.color.qx_text_grey_color));
        }
        // toSeconds truncates, so 59,900 ms shows as 59.
        long countdownTime = TimeUnit.MILLISECONDS.toSeconds(millisUntilFinished);
        activity.getSmsButton.setText(activity.getString(R.string.resend, countdownTime));
    }
}
