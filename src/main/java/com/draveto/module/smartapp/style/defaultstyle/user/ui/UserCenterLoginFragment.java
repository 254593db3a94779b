/*
 * Shows the login form for a phone number passed in arguments, in password mode or SMS code mode
 * chosen by the is_check_pass argument. Sending a code, logging in and forgotten password are each
 * handled by a listener that receives this fragment, and the inputs are kept in public fields
 * rather than locals.
 */
package com.draveto.module.smartapp.style.defaultstyle.user.ui;

import android.os.Bundle;
import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import c.a.a.m.fragment.BaseTrackedFragment;
import app.payment.ui.ForgotPasswordClickListener;
import app.payment.ui.LoginClickListener;
import app.payment.ui.SendSmsClickListener;

import com.lanbenia.obdedex.R;

public class UserCenterLoginFragment extends BaseTrackedFragment {

    public static final int DEFAULT_VALUE = 0;

    public String phoneNumber;

    public boolean checkPass;

    public View verifyCodeView;

    public EditText passwordInput;

    public EditText smsCodeInput;

    public TextView sendSmsButton;

    public UserCenterLoginFragment() {
        super(R.layout.smartapp_defaultstyle_fragment_user_center_login);
    }

    @Override
    public void onViewCreated(@NonNull View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        // requireArguments throws if the fragment was opened without arguments; a missing flag
        // counts as false, which means SMS code mode.
        checkPass = requireArguments().getBoolean("is_check_pass", false);
        phoneNumber = requireArguments().getString("phone_number");

        verifyCodeView = view.findViewById(R.id.verify_code);
        // The code row here and the password field below test checkPass in opposite ways, so
        // exactly one of them is visible.
        verifyCodeView.setVisibility(checkPass ? View.GONE : View.VISIBLE);

        EditText phoneInput = view.findViewById(R.id.edit_text_phone);
        phoneInput.setText(phoneNumber);
        // Both focus flags are cleared so the passed number is shown but cannot be edited from the
        // keyboard.
        phoneInput.setFocusable(false);
        phoneInput.setFocusableInTouchMode(false);

        passwordInput = view.findViewById(R.id.edit_text_password);
        passwordInput.setVisibility(checkPass ? View.VISIBLE : View.GONE);
        passwordInput.requestFocus();

        smsCodeInput = view.findViewById(R.id.et_sms_code);

        sendSmsButton = view.findViewById(R.id.btn_get_sms);
        sendSmsButton.setOnClickListener(new SendSmsClickListener(this));
        view.findViewById(R.id.btn_login).setOnClickListener(new LoginClickListener(this));
        view.findViewById(R.id.forget_pwd).setOnClickListener(new ForgotPasswordClickListener(this));
    }
}
