/*
 * Picks one credential from the login screen by checkPass and leaves the other blank. An empty
 * credential only brings up a warning. Otherwise a loading dialog is shown, and both strings go to
 * AssetUtils.login with a PhoneLoginResultCallback that holds that dialog.
 */
package app.payment.ui;

import android.text.TextUtils;
import android.view.View;

import androidx.appcompat.app.AlertDialog;

import app.ads.ui.AssetUtils;
import app.ads.ui.LoadingDialog;
import app.support.common.helper.StringFormatter;

import com.draveto.module.smartapp.style.defaultstyle.user.ui.UserCenterLoginFragment;
import com.lanbenia.obdedex.R;

/**
 * Login button: with checkPass the password is sent, otherwise the SMS code. An empty one shows a
 * dialog and nothing is sent.
 */
public final class LoginClickListener implements View.OnClickListener {
    public final UserCenterLoginFragment fragment;

    public LoginClickListener(UserCenterLoginFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public final void onClick(View view) {
        UserCenterLoginFragment fragment = this.fragment;
        // Exactly one of the two strings is filled. With checkPass true and "abc" typed, password
        // is "abc" and verifyCode is "". With checkPass false, the typed code is sent and password
        // is "".
        String password = fragment.checkPass ? StringFormatter.textOf(fragment.passwordInput) : "";
        String verifyCode = fragment.checkPass ? "" : StringFormatter.textOf(fragment.smsCodeInput);
        if (fragment.checkPass ? TextUtils.isEmpty(password) : TextUtils.isEmpty(verifyCode)) {
            AlertDialog.Builder builder = new AlertDialog.Builder(fragment.requireActivity());
            builder.setMessage(fragment.checkPass
                    ? R.string.smartapp_default_style_user_center_register_error_empty_password
                    : R.string.smartapp_default_style_user_center_register_error_empty_verify_code);
            builder.setPositiveButton(android.R.string.ok, LoginDismissListener.INSTANCE);
            builder.create().show();
            return;
        }
        // The dialog is created only after the empty check, so a rejected tap leaves nothing open.
        // PhoneLoginResultCallback gets it along with the reply.
        LoadingDialog loadingDialog = new LoadingDialog();
        loadingDialog.show(fragment.getChildFragmentManager(), "DefaultStyleLoadingDialog");
        AssetUtils.login(fragment.requireActivity(), fragment.phoneNumber, password, verifyCode, new PhoneLoginResultCallback(fragment, loadingDialog));
    }
}
