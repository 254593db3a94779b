/*
 * Performs the logout after the user confirms. It shows a loading dialog, queues the logout
 * request for this package through the API service, and hands the outcome to LogoutResultCallback.
 * That callback dismisses the dialog and finishes the activity only on success.
 */
package app.payment.ui;

import android.app.Activity;
import android.content.DialogInterface;

import com.draveto.module.smartapp.style.defaultstyle.user.ui.UserCenterPersonalInfoFragment;

import java.util.Objects;

import app.ads.ui.AssetUtils;
import app.ads.ui.LoadingDialog;
import app.payment.api.LogoutRequest;

public final class LogoutConfirmListener implements DialogInterface.OnClickListener {
    public final UserCenterPersonalInfoFragment fragment;

    public LogoutConfirmListener(UserCenterPersonalInfoFragment userCenterPersonalInfoFragment) {
        this.fragment = userCenterPersonalInfoFragment;
    }

    @Override // android.content.DialogInterface.OnClickListener
    public final void onClick(DialogInterface dialogInterface, int i2) {
        UserCenterPersonalInfoFragment userCenterPersonalInfoFragment = this.fragment;
        Objects.requireNonNull(userCenterPersonalInfoFragment);
        LoadingDialog loadingDialog = new LoadingDialog();
        loadingDialog.show(userCenterPersonalInfoFragment.getChildFragmentManager(), "DefaultStyleLoadingDialog");
        Activity requireActivity = userCenterPersonalInfoFragment.requireActivity();
        // The callback holds this same dialog instance, which is how the dialog gets dismissed
        // once the result arrives.
        LogoutResultCallback logoutResultCallback = new LogoutResultCallback(userCenterPersonalInfoFragment, loadingDialog);
        try {
            AssetUtils.getApiService(requireActivity.getApplicationContext()).logout(requireActivity.getApplicationContext().getPackageName()).enqueue(new LogoutRequest(requireActivity, logoutResultCallback));
        } catch (Exception unused) {
            // If building or queuing the call throws, failure is reported directly: the loading
            // dialog is dismissed and the activity stays open.
            logoutResultCallback.onResult(false, null);
        }
    }
}
