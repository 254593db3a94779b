/*
 * Handles the server's answer to a registration submit. The loading dialog closes first. A
 * successful registration logs a one-time first-registration analytics event and then leaves the
 * screen according to extra_mode. An answer asking for a verify code turns on the code field. A
 * failed request does nothing more.
 */
package app.payment.ui;

import android.app.Activity;
import android.content.Intent;
import android.view.View;

import androidx.navigation.Navigation;

import app.ads.ui.AssetUtils;
import app.ads.ui.LoadingDialog;
import app.payment.api.RegisterListener;
import app.payment.api.RegisterResponse;

import com.lanbenia.obdedex.R;
import com.draveto.module.smartapp.style.defaultstyle.user.ui.UserCenterRegisterFragment;

import java.util.HashMap;

public final class RegisterResultCallback implements RegisterListener {
    public final UserCenterRegisterFragment fragment;
    public final LoadingDialog loadingDialog;

    @Override
    public final void onRegisterResult(boolean success, RegisterResponse result) {
        UserCenterRegisterFragment fragment = this.fragment;
        LoadingDialog loadingDialog = this.loadingDialog;
        loadingDialog.dismiss();
        if (success) {
            if (result.isSuccess()) {
                // The stored timestamp marks that the event was already sent; it is written before
                // logging, so later registrations skip the event.
                boolean registered = AssetUtils.contains(fragment.requireContext(), "first_register_timestamp");
                if (!registered) {
                    AssetUtils.putLong(fragment.requireContext(), "first_register_timestamp", System.currentTimeMillis());
                    HashMap<String, Object> params = new HashMap<>();
                    long now = System.currentTimeMillis();
                    long firstOpen = AssetUtils.getLong(fragment.requireContext(), "first_open_timestamp", 0L);
                    // Whole minutes since first open; a missing first_open_timestamp defaults to
                    // 0, giving minutes since the epoch.
                    long minuteInterval = (now - firstOpen) / 60000L;
                    params.put("minute_since_first_open", minuteInterval);
                    // Under an hour the label stays in minutes, so 45 gives 45_minutes; otherwise
                    // it uses whole hours, so 150 minutes gives 2_hours.
                    if (minuteInterval < 60L) {
                        params.put("time_since_first_open", String.format("%d_minutes", minuteInterval));
                    } else {
                        params.put("time_since_first_open", String.format("%d_hours", minuteInterval / 60L));
                    }

                    // The position passed by the launching contract, or settings when none was
                    // given.
                    params.put("from_position",
                            fragment.requireActivity().getIntent().getExtras().getString("extra_position", "settings"));

                    fragment.analytics.onEvent("event_user_center_first_registered", params);
                }

                // Mode defaults to 1. Mode 2, set by LoginActivityContract, returns RESULT_OK with
                // extra_is_login true to the caller. Mode 3 just finishes. Any other mode goes on
                // to the personal-info screen.
                int mode = fragment.requireActivity().getIntent().getExtras().getInt("extra_mode", 1);
                if (mode != 2) {
                    if (mode != 3) {
                        Navigation.findNavController(fragment.requireActivity(), R.id.nav_host_fragment)
                                .navigate(R.id.action_userCenterRegisterFragment_to_userCenterPersonalInfoFragment, null);
                    } else {
                        fragment.requireActivity().finish();
                    }
                } else {
                    Activity activity = fragment.requireActivity();
                    Intent intent = new Intent().putExtra("extra_is_login", true);
                    activity.setResult(Activity.RESULT_OK, intent);
                    fragment.requireActivity().finish();
                }
            } else if (result.isNeedVerifyCode()) {
                // checkPass false makes RegisterSubmitClickListener require the SMS code on the
                // next submit.
                fragment.checkPass = false;
                fragment.verifyCodeView.setVisibility(View.VISIBLE);
            }
        }


    }

    public RegisterResultCallback(UserCenterRegisterFragment fragment, LoadingDialog loadingDialog) {
        this.fragment = fragment;
        this.loadingDialog = loadingDialog;
    }
}
