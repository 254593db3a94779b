/*
 * Shows the password reset form for a phone number from the arguments, displayed read-only, with
 * new password and SMS code fields that the send-code and reset listeners reach through this
 * fragment's public fields.
 */
package com.draveto.module.smartapp.style.defaultstyle.user.ui;

import android.os.Bundle;
import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import c.a.a.m.fragment.BaseTrackedFragment;
import app.payment.ui.ResetPasswordClickListener;
import app.payment.ui.ResetSendSmsClickListener;

import com.lanbenia.obdedex.R;

public class UserCenterResetPasswordFragment extends BaseTrackedFragment {

    public static final int DEFAULT_VALUE = 0;
    public String phoneNumber;
    public EditText passwordInput;
    public EditText smsCodeInput;
    public TextView sendSmsButton;

    public UserCenterResetPasswordFragment() {
        super(R.layout.smartapp_defaultstyle_fragment_user_center_reset_password);
    }

    @Override
    public void onViewCreated(@NonNull View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        // requireArguments throws if no arguments were set; only phone_number is read, so this
        // form has no mode switch and leaves both input fields as the layout shows them.
        phoneNumber = requireArguments().getString("phone_number");

        EditText phoneInput = view.findViewById(R.id.edit_text_phone);
        phoneInput.setText(phoneNumber);
        phoneInput.setFocusable(false);
        // With neither focus flag set, the number cannot be changed on this screen.
        phoneInput.setFocusableInTouchMode(false);

        passwordInput = view.findViewById(R.id.edit_text_password);

        smsCodeInput = view.findViewById(R.id.et_sms_code);

        sendSmsButton = view.findViewById(R.id.btn_get_sms);
        sendSmsButton.setOnClickListener(new ResetSendSmsClickListener(this));
        view.findViewById(R.id.btn_reset_password).setOnClickListener(new ResetPasswordClickListener(this));
    }
}
