/*
 * Validates the register form and submits it. Checks run in order: privacy agreement, a non-empty
 * password, then the SMS code only when checkPass is false. The first failure shows an alert and
 * stops. Otherwise a loading dialog is shown, and AssetUtils.register runs with
 * RegisterResultCallback, which closes it.
 */
package app.payment.ui;

import android.text.TextUtils;
import android.view.View;

import androidx.appcompat.app.AlertDialog;

import app.ads.ui.AssetUtils;
import app.ads.ui.LoadingDialog;
import app.support.common.helper.StringFormatter;

import com.lanbenia.obdedex.R;
import com.draveto.module.smartapp.style.defaultstyle.user.ui.UserCenterRegisterFragment;

public final class RegisterSubmitClickListener implements View.OnClickListener {
    public final UserCenterRegisterFragment fragment;

    @Override
    public final void onClick(View view) {
        UserCenterRegisterFragment fragment = this.fragment;
        if (!fragment.privacyCheckBox.isChecked()) {
            AlertDialog.Builder builder = new AlertDialog.Builder(fragment.requireActivity());
            builder.setMessage(R.string.smartapp_default_style_user_center_register_error_not_agree);
            builder.setPositiveButton(android.R.string.ok, NotAgreeDialogOkListener.INSTANCE);
            builder.create().show();
        } else {
            // Only emptiness is checked; whitespace-only text passes, since TextUtils.isEmpty does
            // not trim.
            String password = StringFormatter.textOf(fragment.passwordInput);
            if (TextUtils.isEmpty(password)) {
                AlertDialog.Builder builder = new AlertDialog.Builder(fragment.requireActivity());
                builder.setMessage(R.string.smartapp_default_style_user_center_register_error_empty_password);
                builder.setPositiveButton(android.R.string.ok, EmptyPasswordDialogOkListener.INSTANCE);
                builder.create().show();
            } else {
                String verifyCode;
                // With checkPass true, an empty code is sent; RegisterResultCallback sets it false
                // when the server asks for a code.
                if (!fragment.checkPass) {
                    verifyCode = StringFormatter.textOf(fragment.smsCodeInput);
                    if (TextUtils.isEmpty(verifyCode)) {
                        AlertDialog.Builder builder = new AlertDialog.Builder(fragment.requireActivity());
                        builder.setMessage(R.string.smartapp_default_style_user_center_register_error_empty_verify_code);
                        builder.setPositiveButton(android.R.string.ok, EmptyVerifyCodeDialogOkListener.INSTANCE);
                        builder.create().show();
                        // Without this return, the request would go out with an empty code.
                        return;
                    }
                } else {
                    verifyCode = "";
                }

                // The loading dialog is created only after every check passes, so no alert path
                // leaves it showing.
                LoadingDialog loadingDialog = new LoadingDialog();
                loadingDialog.show(fragment.getChildFragmentManager(), "DefaultStyleLoadingDialog");
                AssetUtils.register(fragment.requireActivity(), fragment.phoneNumber, password, verifyCode, new RegisterResultCallback(fragment, loadingDialog));
            }
        }
    }

    public RegisterSubmitClickListener(UserCenterRegisterFragment fragment) {
        this.fragment = fragment;
    }
}
