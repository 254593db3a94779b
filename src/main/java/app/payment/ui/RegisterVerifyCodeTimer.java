/*
 * Drives the countdown on the register screen's SMS verification-code button. Each tick writes the
 * seconds left in grey. When time runs out, the button is enabled again, gets its original label
 * back and is coloured with the theme's colorPrimary. Both callbacks do nothing visible once the
 * fragment has lost its context.
 */
package app.payment.ui;

import android.content.Context;
import android.content.res.TypedArray;
import android.os.CountDownTimer;
import android.util.TypedValue;
import android.widget.TextView;

import com.lanbenia.obdedex.R;
import com.draveto.module.smartapp.style.defaultstyle.user.ui.UserCenterRegisterFragment;

import java.util.Objects;

public class RegisterVerifyCodeTimer extends CountDownTimer {
    public final UserCenterRegisterFragment fragment;

    /**
     * j2 is the full countdown and j3 the tick spacing, both in milliseconds, handed unchanged to
     * CountDownTimer.
     */
    public RegisterVerifyCodeTimer(UserCenterRegisterFragment userCenterRegisterFragment, long j2, long j3) {
        super(j2, j3);
        this.fragment = userCenterRegisterFragment;
    }

    @Override // android.os.CountDownTimer
    public void onFinish() {
        // Guards against a detached fragment, where requireContext below would throw.
        if (this.fragment.getContext() != null) {
            this.fragment.sendSmsButton.setEnabled(true);
            this.fragment.sendSmsButton.setText(R.string.smartapp_default_style_user_center_register_edit_get_verify_code);
            TextView textView = this.fragment.sendSmsButton;
            UserCenterRegisterFragment userCenterRegisterFragment = this.fragment;
            Context requireContext = userCenterRegisterFragment.requireContext();
            Objects.requireNonNull(userCenterRegisterFragment);
            TypedValue typedValue = new TypedValue();
            // colorPrimary is read from the theme. If it is missing, the default 0 gives a fully
            // transparent colour. The TypedArray is pooled, so recycle() is called right after the
            // single read.
            TypedArray obtainStyledAttributes = requireContext.obtainStyledAttributes(typedValue.data, new int[]{R.attr.colorPrimary});
            int color = obtainStyledAttributes.getColor(0, 0);
            obtainStyledAttributes.recycle();
            textView.setTextColor(color);
        }
    }

    @Override // android.os.CountDownTimer
    public void onTick(long j2) {
        if (this.fragment.getContext() == null) {
            // With no context the fragment is gone: cancel halts the remaining ticks, and a
            // cancelled CountDownTimer skips onFinish.
            cancel();
            return;
        }
        // Integer division drops the fraction, for example 30,999 ms remaining is shown as 30
        // seconds.
        this.fragment.sendSmsButton.setText(this.fragment.getString(R.string.smartapp_default_style_user_center_register_wait_next_verify_code, Long.valueOf(j2 / 1000)));
        this.fragment.sendSmsButton.setTextColor(this.fragment.getResources().getColor(android.R.color.darker_gray));
    }
}
