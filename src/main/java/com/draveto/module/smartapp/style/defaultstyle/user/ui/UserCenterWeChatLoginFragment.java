/*
 * Runs the WeChat login screen, where the login button's listener also gets the privacy checkbox
 * and a login code arrives as a local broadcast. The receiver lives from onViewCreated to
 * onDestroyView, skips empty codes and codes already in a shared static list, and sends the rest
 * to the server with device details while a loading dialog shows. The response, or any exception
 * thrown while building the call, goes to a result handler given the dialog and the code.
 */
package com.draveto.module.smartapp.style.defaultstyle.user.ui;

import android.app.Activity;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.graphics.Paint;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.CheckBox;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.localbroadcastmanager.content.LocalBroadcastManager;

import app.kit.core.config.AppConfig;
import c.a.a.m.fragment.BaseTrackedFragment;
import app.ads.ui.AssetUtils;
import app.ads.ui.LoadingDialog;
import app.payment.api.ApiCallback;
import app.payment.ui.ActivityLaunchClickListener;
import app.payment.ui.LoginRegisterNavListener;
import app.payment.ui.WeChatAgreementClickListener;
import app.payment.ui.WeChatLoginResultHandler;
import app.payment.ui.WeChatPrivacyInfoClickListener;
import app.backup.CommonUtils;

import com.lanbenia.obdedex.R;

import java.util.ArrayList;
import java.util.List;

public class UserCenterWeChatLoginFragment extends BaseTrackedFragment {

    /**
     * Static, so its contents outlive a single fragment instance and are shared by all of them; a
     * code found here is ignored by the receiver.
     */
    public static final List<String> handledLoginCodes = new ArrayList<>();
    public BroadcastReceiver loginStatusReceiver;

    public UserCenterWeChatLoginFragment() {
        super(R.layout.smartapp_defaultstyle_fragment_user_center_wechat_login);
    }

    @Override
    public void onDestroyView() {
        // Guarded because the receiver is only set in onViewCreated; unregistering here pairs with
        // that registration so a torn-down view stops receiving codes.
        if (loginStatusReceiver != null) {
            LocalBroadcastManager.getInstance(requireContext()).unregisterReceiver(loginStatusReceiver);
        }
        super.onDestroyView();
    }

    @Override
    public void onViewCreated(@NonNull View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        loginStatusReceiver = new BroadcastReceiver() {
            @Override
            public void onReceive(Context context, Intent intent) {
                String loginCode = intent.getStringExtra("extra_wechat_login_code");
                if (!TextUtils.isEmpty(loginCode) && !handledLoginCodes.contains(loginCode)) {
                    requestWeChatLogin(loginCode);
                }
            }
        };
        LocalBroadcastManager.getInstance(requireContext()).registerReceiver(loginStatusReceiver,
            new IntentFilter("com.draveto.module.smartapp.ACTION_WECHAT_LOGIN_STATUS_CHANGED"));

        TextView phoneLogin = view.findViewById(R.id.phone_login);
        // setFlags replaces all paint flags with the underline flag alone, so anti-aliasing has to
        // be switched back on in the next line.
        phoneLogin.getPaint().setFlags(Paint.UNDERLINE_TEXT_FLAG);
        phoneLogin.getPaint().setAntiAlias(true);
        phoneLogin.setOnClickListener(new LoginRegisterNavListener(this));
        CheckBox tips = view.findViewById(R.id.check_privacy);
        view.findViewById(R.id.user_agreement_info).setOnClickListener(new ActivityLaunchClickListener(this));
        view.findViewById(R.id.privacy_info).setOnClickListener(new WeChatPrivacyInfoClickListener(this));
        view.findViewById(R.id.btn_wechat_login).setOnClickListener(
            new WeChatAgreementClickListener(this, tips));
    }

    private void requestWeChatLogin(String loginCode) {
        LoadingDialog pd = new LoadingDialog();
        // Shown through the child fragment manager so the dialog is tied to this fragment, and
        // passed to the handler below.
        pd.show(getChildFragmentManager(), "DefaultStyleLoadingDialog");

        final Activity activity = requireActivity();
        final WeChatLoginResultHandler callback = new WeChatLoginResultHandler(this, pd,
            loginCode);
        try {
            AppConfig.AppBuildConfig config = AppConfig.get();
            // An unset device id is sent as an empty string rather than left out.
            String deviceId = AssetUtils.getStringPref(activity.getApplicationContext(), "key_device_id", "");
            AssetUtils.getApiService(activity.getApplicationContext()).requestWechatLogin(
                activity.getApplicationContext().getPackageName(), loginCode, deviceId,
                config.appKey, CommonUtils.getDeviceModel()
            ).enqueue(new ApiCallback(activity, callback));
        } catch (Exception e) {
            // An exception while reading config or starting the request reports failure with no
            // data through the same handler the network callback uses.
            callback.onResult(false, null);
        }
    }
}
