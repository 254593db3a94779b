/*
 * Collects a phone number as the first step of login or registration, focusing the field and
 * passing it to the next-step button's listener.
 */
package com.draveto.module.smartapp.style.defaultstyle.user.ui;

import android.os.Bundle;
import android.view.View;
import android.widget.EditText;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import c.a.a.m.fragment.BaseTrackedFragment;
import app.payment.ui.NextStepClickListener;

import com.lanbenia.obdedex.R;

public class UserCenterLoginRegisterFragment extends BaseTrackedFragment {

    public static final int DEFAULT_VALUE = 0;

    public UserCenterLoginRegisterFragment() {
        super(R.layout.smartapp_defaultstyle_fragment_user_center_login_register);
    }

    @Override
    public void onViewCreated(@NonNull View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        EditText phoneInput = view.findViewById(R.id.edit_text_phone);
        phoneInput.requestFocus();
        // The listener gets the EditText itself rather than its text, so it sees whatever has been
        // typed at the moment of the click.
        view.findViewById(R.id.btn_next).setOnClickListener(new NextStepClickListener(this, phoneInput));
    }
}
