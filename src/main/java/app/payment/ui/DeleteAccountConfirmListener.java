/*
 * Runs the account deletion once the user confirms. It shows a loading dialog and sends the delete
 * request for this app's package name through the API service. The outcome goes to a
 * DeleteAccountResultCallback that holds both the fragment and that dialog.
 */
package app.payment.ui;

import android.app.Activity;
import android.content.DialogInterface;

import com.draveto.module.smartapp.style.defaultstyle.user.ui.UserCenterPersonalInfoFragment;

import java.util.Objects;

import app.ads.ui.AssetUtils;
import app.ads.ui.LoadingDialog;
import app.payment.api.DeleteAccountRequest;

public final class DeleteAccountConfirmListener implements DialogInterface.OnClickListener {
    public final UserCenterPersonalInfoFragment fragment;

    public DeleteAccountConfirmListener(UserCenterPersonalInfoFragment userCenterPersonalInfoFragment) {
        this.fragment = userCenterPersonalInfoFragment;
    }

    @Override // android.content.DialogInterface.OnClickListener
    public final void onClick(DialogInterface dialogInterface, int i2) {
        UserCenterPersonalInfoFragment userCenterPersonalInfoFragment = this.fragment;
        Objects.requireNonNull(userCenterPersonalInfoFragment);
        LoadingDialog loadingDialog = new LoadingDialog();
        // The dialog is added to the child fragment manager under the same tag the other
        // user-center actions use.
        loadingDialog.show(userCenterPersonalInfoFragment.getChildFragmentManager(), "DefaultStyleLoadingDialog");
        Activity requireActivity = userCenterPersonalInfoFragment.requireActivity();
        DeleteAccountResultCallback deleteAccountResultCallback = new DeleteAccountResultCallback(userCenterPersonalInfoFragment, loadingDialog);
        try {
            // The API service and the package name both come from the application context;
            // DeleteAccountRequest receives the activity and the callback that gets the result.
            AssetUtils.getApiService(requireActivity.getApplicationContext()).delete(requireActivity.getApplicationContext().getPackageName()).enqueue(new DeleteAccountRequest(requireActivity, deleteAccountResultCallback));
        } catch (Exception unused) {
            // Any exception while building or queuing the call is reported as a failure with no
            // result object, so the callback's failure path still runs.
            deleteAccountResultCallback.onResult(false, null);
        }
    }
}
