/*
 * Sets up the registration form for a phone number chosen earlier and passed in
 * EXTRA_TEMP_PHONE_NUM. The submit button, the send-code button and the two link texts go to
 * listener classes that receive this activity. onCreate stores the caller's origin flags and the
 * views in public fields, where those listeners can reach them.
 */
package com.lanbenia.obdedex.ui.activity;

import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.CheckBox;
import android.widget.EditText;
import android.widget.TextView;

import app.ui.listener2.RegisterSubmitListener;
import app.ui.listener2.SendSmsCodeListener;
import app.ui.listener2.RegisterLinkClickListener;
import app.ui.listener2.RegisterHelpClickListener;

import com.lanbenia.obdedex.BaseActivity;
import com.lanbenia.obdedex.R;
import com.lanbenia.obdedex.utils.timer.CountDownTimerListener;

public class RegisterActivity extends BaseActivity {

	public static final int DEFAULT_FLAG = 0;
	public EditText phoneEdit;
	public EditText pwdEdit;

	public TextView registerButton;

	public EditText smsCodeEdit;
	public TextView getSmsButton;

	public CheckBox privacyCheck;
	public TextView userAgreementText;
	public TextView privacyText;
	public View verifyCodeView;

	public String tempPhoneNum; // 电话号码

	public CountDownTimerListener countDownTimer;

	public boolean fromVip;

	public boolean fromSync;

	public boolean fromDelete;

	public boolean fromCenter;

	public boolean fromLoginPass;

	public boolean fromTips;

	public boolean fromShared;
	public boolean fromSharing;
	public boolean fromScore;

	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		// Without extras, onCreate stops before any view is set up.
		if (!hasExtras()) {
			return;
		}
		Intent intent = getIntent();
		if (intent != null) {
			tempPhoneNum = intent.getStringExtra("EXTRA_TEMP_PHONE_NUM");
			// An empty or missing phone number closes the screen; otherwise each origin flag is
			// read and defaults to false when absent.
			if (TextUtils.isEmpty(tempPhoneNum)) {
				finishWithAnimation(false);
				return;
			} else {
				fromLoginPass = intent.getBooleanExtra("EXTRA_LOGIN_PASS", false);
				fromVip = intent.getBooleanExtra("EXTRA_FROM_VIP", false);
				fromSync = intent.getBooleanExtra("EXTRA_FROM_SYNC", false);
				fromDelete = intent.getBooleanExtra("EXTRA_FROM_DELETE", false);
				fromCenter = intent.getBooleanExtra("EXTRA_FROM_CENTER", false);
				fromTips = intent.getBooleanExtra("EXTRA_FROM_TIPS", false);
				fromShared = intent.getBooleanExtra("EXTRA_FROM_SHARED", false);
				fromSharing = intent.getBooleanExtra("EXTRA_FROM_SHARING", false);
				fromScore = intent.getBooleanExtra("EXTRA_FROM_SCORE", false);
			}
		} else {
			finishWithAnimation(false);
			return;
		}
		setContentView(R.layout.activity_register);

		phoneEdit = (EditText) findViewById(R.id.et_phone);
		pwdEdit = (EditText) findViewById(R.id.et_pwd);
		registerButton = (TextView) findViewById(R.id.register);
		smsCodeEdit = (EditText) findViewById(R.id.et_sms_code);
		getSmsButton = (TextView) findViewById(R.id.btn_get_sms);
		privacyCheck = (CheckBox) findViewById(R.id.check_privacy);
		userAgreementText = (TextView) findViewById(R.id.user_agreement_info);
		privacyText = (TextView) findViewById(R.id.privacy_info);
		verifyCodeView = findViewById(R.id.verify_code_view);

		bindBackButton();

		// The number is shown but cannot be focused, so the passed-in number cannot be edited
		// here.
		phoneEdit.setText(tempPhoneNum);
		phoneEdit.setFocusable(false);
		phoneEdit.setFocusableInTouchMode(false);
		// The SMS code row is hidden when the caller set EXTRA_LOGIN_PASS, and shown otherwise.
		if (!fromLoginPass) {
			verifyCodeView.setVisibility(View.VISIBLE);
		} else {
			verifyCodeView.setVisibility(View.GONE);
		}

		// Listeners are attached last, after every view field they may read has been assigned.
		registerButton.setOnClickListener(new RegisterSubmitListener(this));
		getSmsButton.setOnClickListener(new SendSmsCodeListener(this));
		userAgreementText.setOnClickListener(new RegisterLinkClickListener(this));
		privacyText.setOnClickListener(new RegisterHelpClickListener(this));
	}
}
