/*
 * Requests an SMS verify code for the registering phone number. The loading dialog is shown first
 * and handed to RegisterCodeCallback, which closes it when the request answers, whatever the
 * outcome.
 */
package app.payment.ui;

import android.view.View;

import app.ads.ui.AssetUtils;
import app.ads.ui.LoadingDialog;

import com.draveto.module.smartapp.style.defaultstyle.user.ui.UserCenterRegisterFragment;

public final class RegisterClickListener implements View.OnClickListener {
    public final UserCenterRegisterFragment fragment;

    @Override
    public final void onClick(View view) {
        UserCenterRegisterFragment fragment = this.fragment;
        LoadingDialog loadingDialog = new LoadingDialog();
        loadingDialog.show(fragment.getChildFragmentManager(), "DefaultStyleLoadingDialog");
        // requireActivity throws if the fragment has detached, and by then the loading dialog is
        // already showing.
        AssetUtils.sendVerifyCode(fragment.requireActivity(), fragment.phoneNumber, new RegisterCodeCallback(fragment, loadingDialog));
    }

    public RegisterClickListener(UserCenterRegisterFragment fragment) {
        this.fragment = fragment;
    }
}
