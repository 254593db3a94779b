/*
 * Reads the new password and SMS code from the reset screen and checks both locally. It then
 * starts the reset request against the fragment's stored phone number. ResetPasswordResultCallback
 * closes the loading dialog and, on success, pops back to login.
 */
package app.payment.ui;

import android.text.TextUtils;
import android.view.View;

import androidx.appcompat.app.AlertDialog;

import app.ads.ui.AssetUtils;
import app.ads.ui.LoadingDialog;
import app.support.common.helper.StringFormatter;

import com.draveto.module.smartapp.style.defaultstyle.user.ui.UserCenterResetPasswordFragment;
import com.lanbenia.obdedex.R;

/**
 * Sends the new password with the SMS code; an empty one of the two shows a dialog instead.
 */
public final class ResetPasswordClickListener implements View.OnClickListener {
    public final UserCenterResetPasswordFragment fragment;

    public ResetPasswordClickListener(UserCenterResetPasswordFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public final void onClick(View view) {
        UserCenterResetPasswordFragment fragment = this.fragment;
        // The text is untrimmed, so an input of only spaces counts as filled and is sent as is.
        String password = StringFormatter.textOf(fragment.passwordInput);
        String verifyCode = StringFormatter.textOf(fragment.smsCodeInput);
        if (TextUtils.isEmpty(password) || TextUtils.isEmpty(verifyCode)) {
            AlertDialog.Builder builder = new AlertDialog.Builder(fragment.requireActivity());
            // When both fields are empty, the password message wins, because it is tested first.
            builder.setMessage(TextUtils.isEmpty(password)
                    ? R.string.smartapp_default_style_user_center_register_error_empty_password
                    : R.string.smartapp_default_style_user_center_register_error_empty_verify_code);
            // A null listener on the positive button just closes the dialog, and the user stays on
            // the form.
            builder.setPositiveButton(android.R.string.ok, null);
            builder.create().show();
            // No loading dialog and no request on invalid input.
            return;
        }
        LoadingDialog loadingDialog = new LoadingDialog();
        // The dialog goes on the child fragment manager, so it belongs to this screen and is
        // dismissed by the result callback.
        loadingDialog.show(fragment.getChildFragmentManager(), "DefaultStyleLoadingDialog");
        AssetUtils.resetPassword(fragment.requireActivity(), fragment.phoneNumber, password, verifyCode, new ResetPasswordResultCallback(fragment, loadingDialog));
    }
}
