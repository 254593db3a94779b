/*
 * Shows the registration form for a phone number passed in arguments: the number is read-only, the
 * password field takes focus, and the SMS code row is hidden when is_check_pass is true. Sending a
 * code, opening the user agreement or privacy info, and submitting are each handled by a listener
 * that receives this fragment, with the inputs and the privacy checkbox held in public fields.
 */
package com.draveto.module.smartapp.style.defaultstyle.user.ui;

import android.os.Bundle;
import android.view.View;
import android.widget.CheckBox;
import android.widget.EditText;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import c.a.a.m.fragment.BaseTrackedFragment;
import app.payment.ui.RegisterClickListener;
import app.payment.ui.RegisterPrivacyInfoClickListener;
import app.payment.ui.RegisterSubmitClickListener;
import app.payment.ui.RegisterUserAgreementClickListener;

import com.lanbenia.obdedex.R;

public class UserCenterRegisterFragment extends BaseTrackedFragment {

    public static final int DEFAULT_VALUE = 0;

    public String phoneNumber;

    public boolean checkPass;

    public View verifyCodeView;

    public EditText passwordInput;

    public CheckBox privacyCheckBox;

    public EditText smsCodeInput;

    public TextView sendSmsButton;

    public UserCenterRegisterFragment() {
        super(R.layout.smartapp_defaultstyle_fragment_user_center_register);
    }

    @Override
    public void onViewCreated(@NonNull View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        // Missing arguments make requireArguments throw; a missing flag counts as false, so the
        // code row stays visible.
        checkPass = requireArguments().getBoolean("is_check_pass", false);
        phoneNumber = requireArguments().getString("phone_number");

        verifyCodeView = view.findViewById(R.id.verify_code);
        verifyCodeView.setVisibility(checkPass ? View.GONE : View.VISIBLE);

        EditText phoneInput = view.findViewById(R.id.edit_text_phone);
        phoneInput.setText(phoneNumber);
        phoneInput.setFocusable(false);
        // Clearing both focus flags keeps the passed number from being edited.
        phoneInput.setFocusableInTouchMode(false);

        // Unlike the login form, this field's visibility is not tied to checkPass.
        passwordInput = view.findViewById(R.id.edit_text_password);
        passwordInput.requestFocus();

        privacyCheckBox = view.findViewById(R.id.check_privacy);

        smsCodeInput = view.findViewById(R.id.et_sms_code);

        sendSmsButton = view.findViewById(R.id.btn_get_sms);
        sendSmsButton.setOnClickListener(new RegisterClickListener(this));

        view.findViewById(R.id.user_agreement_info).setOnClickListener(new RegisterUserAgreementClickListener(this));
        view.findViewById(R.id.privacy_info).setOnClickListener(new RegisterPrivacyInfoClickListener(this));
        view.findViewById(R.id.btn_register).setOnClickListener(new RegisterSubmitClickListener(this));
    }
}
