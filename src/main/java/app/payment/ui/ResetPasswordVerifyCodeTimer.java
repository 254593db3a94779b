/*
 * Drives the countdown on the reset-password screen's SMS verification-code button. While it runs,
 * each tick shows the remaining seconds in grey. At the end the button is enabled again, labelled
 * for requesting a code and tinted with the theme's primary colour. Every callback first makes
 * sure the fragment still has a context.
 */
package app.payment.ui;

import android.content.Context;
import android.content.res.TypedArray;
import android.os.CountDownTimer;
import android.util.TypedValue;
import android.widget.TextView;

import com.lanbenia.obdedex.R;
import com.draveto.module.smartapp.style.defaultstyle.user.ui.UserCenterResetPasswordFragment;

import java.util.Objects;

public class ResetPasswordVerifyCodeTimer extends CountDownTimer {
    public final UserCenterResetPasswordFragment fragment;

    /**
     * j2 sets how long the countdown lasts and j3 how often onTick fires, both in milliseconds, as
     * CountDownTimer expects.
     */
    public ResetPasswordVerifyCodeTimer(UserCenterResetPasswordFragment userCenterResetPasswordFragment, long j2, long j3) {
        super(j2, j3);
        this.fragment = userCenterResetPasswordFragment;
    }

    @Override // android.os.CountDownTimer
    public void onFinish() {
        // A fragment without a context is detached; requireContext below would throw there, so the
        // finish does nothing.
        if (this.fragment.getContext() != null) {
            this.fragment.sendSmsButton.setEnabled(true);
            this.fragment.sendSmsButton.setText(R.string.smartapp_default_style_user_center_register_edit_get_verify_code);
            TextView textView = this.fragment.sendSmsButton;
            UserCenterResetPasswordFragment userCenterResetPasswordFragment = this.fragment;
            Context requireContext = userCenterResetPasswordFragment.requireContext();
            Objects.requireNonNull(userCenterResetPasswordFragment);
            TypedValue typedValue = new TypedValue();
            // Looks up colorPrimary in the theme, falling back to 0, which is fully transparent,
            // if it is not found. The array comes from a pool, so it is recycled once its one
            // value is read.
            TypedArray obtainStyledAttributes = requireContext.obtainStyledAttributes(typedValue.data, new int[]{R.attr.colorPrimary});
            int color = obtainStyledAttributes.getColor(0, 0);
            obtainStyledAttributes.recycle();
            textView.setTextColor(color);
        }
    }

    @Override // android.os.CountDownTimer
    public void onTick(long j2) {
        if (this.fragment.getContext() == null) {
            // Cancelling from inside a tick stops the timer for good; onFinish will not follow a
            // cancel.
            cancel();
            return;
        }
        // The milliseconds left are cut down to whole seconds, for example 4,200 ms displays 4.
        this.fragment.sendSmsButton.setText(this.fragment.getString(R.string.smartapp_default_style_user_center_register_wait_next_verify_code, Long.valueOf(j2 / 1000)));
        this.fragment.sendSmsButton.setTextColor(this.fragment.getResources().getColor(android.R.color.darker_gray));
    }
}
