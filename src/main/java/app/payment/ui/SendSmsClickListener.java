/*
 * Triggers the SMS login code for the login screen. It follows the same show-dialog-then-request
 * order as the reset screen's sender, but the answer goes to LoginCodeCallback.
 */
package app.payment.ui;

import android.view.View;

import app.ads.ui.AssetUtils;
import app.ads.ui.LoadingDialog;

import com.draveto.module.smartapp.style.defaultstyle.user.ui.UserCenterLoginFragment;

/**
 * Sends an SMS login code to the login screen's number. LoginCodeCallback closes the loading
 * dialog.
 */
public final class SendSmsClickListener implements View.OnClickListener {
    public final UserCenterLoginFragment fragment;

    public SendSmsClickListener(UserCenterLoginFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public final void onClick(View view) {
        LoadingDialog loadingDialog = new LoadingDialog();
        // The child fragment manager ties the dialog to this login screen.
        loadingDialog.show(fragment.getChildFragmentManager(), "DefaultStyleLoadingDialog");
        // The phone number is the one stored on the fragment.
        AssetUtils.sendVerifyCode(fragment.requireActivity(), fragment.phoneNumber, new LoginCodeCallback(fragment, loadingDialog));
    }
}
