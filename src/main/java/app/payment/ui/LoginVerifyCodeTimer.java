/*
 * Drives the countdown on the login screen's SMS verification-code button. Each tick shows the
 * seconds left in grey. The finish re-enables the button, restores its label and paints it in the
 * theme's primary colour. Both callbacks first check that the fragment still has a context.
 */
package app.payment.ui;

import android.content.Context;
import android.content.res.TypedArray;
import android.os.CountDownTimer;
import android.util.TypedValue;
import android.widget.TextView;

import com.lanbenia.obdedex.R;
import com.draveto.module.smartapp.style.defaultstyle.user.ui.UserCenterLoginFragment;

import java.util.Objects;

public class LoginVerifyCodeTimer extends CountDownTimer {
    public final UserCenterLoginFragment fragment;

    /**
     * j2 is the total countdown length and j3 the tick interval, both in milliseconds, passed
     * straight to CountDownTimer.
     */
    public LoginVerifyCodeTimer(UserCenterLoginFragment userCenterLoginFragment, long j2, long j3) {
        super(j2, j3);
        this.fragment = userCenterLoginFragment;
    }

    @Override // android.os.CountDownTimer
    public void onFinish() {
        // Skipped when the fragment is detached, since requireContext below would then throw.
        if (this.fragment.getContext() != null) {
            this.fragment.sendSmsButton.setEnabled(true);
            this.fragment.sendSmsButton.setText(R.string.smartapp_default_style_user_center_register_edit_get_verify_code);
            TextView textView = this.fragment.sendSmsButton;
            UserCenterLoginFragment userCenterLoginFragment = this.fragment;
            Context requireContext = userCenterLoginFragment.requireContext();
            Objects.requireNonNull(userCenterLoginFragment);
            TypedValue typedValue = new TypedValue();
            // Reads colorPrimary from the theme. If it cannot be resolved, getColor falls back to
            // 0, a fully transparent colour. recycle() returns the pooled TypedArray, so it must
            // come after the read.
            TypedArray obtainStyledAttributes = requireContext.obtainStyledAttributes(typedValue.data, new int[]{R.attr.colorPrimary});
            int color = obtainStyledAttributes.getColor(0, 0);
            obtainStyledAttributes.recycle();
            textView.setTextColor(color);
        }
    }

    @Override // android.os.CountDownTimer
    public void onTick(long j2) {
        if (this.fragment.getContext() == null) {
            // The fragment is detached: cancel stops further ticks, and after cancel onFinish is
            // not called either.
            cancel();
            return;
        }
        // The remaining time is truncated to whole seconds, for example 59,400 ms shows 59 and 900
        // ms shows 0.
        this.fragment.sendSmsButton.setText(this.fragment.getString(R.string.smartapp_default_style_user_center_register_wait_next_verify_code, Long.valueOf(j2 / 1000)));
        this.fragment.sendSmsButton.setTextColor(this.fragment.getResources().getColor(android.R.color.darker_gray));
    }
}
