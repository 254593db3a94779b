/*
 * Triggers the SMS code for the reset screen. A loading dialog is shown first, then the request
 * goes out with a callback that unlocks nothing until it succeeds.
 */
package app.payment.ui;

import android.view.View;

import app.ads.ui.AssetUtils;
import app.ads.ui.LoadingDialog;

import com.draveto.module.smartapp.style.defaultstyle.user.ui.UserCenterResetPasswordFragment;

/**
 * Sends an SMS code to the reset screen's number. ResetPasswordCodeCallback closes the loading
 * dialog.
 */
public final class ResetSendSmsClickListener implements View.OnClickListener {
    public final UserCenterResetPasswordFragment fragment;

    public ResetSendSmsClickListener(UserCenterResetPasswordFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public final void onClick(View view) {
        LoadingDialog loadingDialog = new LoadingDialog();
        // Shown before the request starts, so the user cannot tap again while it runs.
        loadingDialog.show(fragment.getChildFragmentManager(), "DefaultStyleLoadingDialog");
        // The number comes from the fragment's phoneNumber field, not from any input read here.
        AssetUtils.sendVerifyCode(fragment.requireActivity(), fragment.phoneNumber, new ResetPasswordCodeCallback(fragment, loadingDialog));
    }
}
