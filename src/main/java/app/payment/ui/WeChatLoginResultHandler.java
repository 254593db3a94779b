/*
 * Completes a WeChat login after the server replies. It dismisses the loading dialog. On success
 * it records the login code in the fragment's static handledLoginCodes list and leaves the screen
 * in a way chosen by the activity's extra_mode. A failure only dismisses the dialog.
 */
package app.payment.ui;

import android.content.Intent;

import androidx.navigation.Navigation;

import com.lanbenia.obdedex.R;
import com.draveto.module.smartapp.style.defaultstyle.user.ui.UserCenterWeChatLoginFragment;

import java.util.Objects;

import app.ads.ui.LoadingDialog;
import app.payment.api.LoginResult2;
import app.payment.api.WeChatLoginResultCallback;

public final class WeChatLoginResultHandler implements WeChatLoginResultCallback {
    public final UserCenterWeChatLoginFragment fragment;
    public final LoadingDialog loadingDialog;
    /**
     * The code this login was made with; it is added to the shared list only after a successful
     * reply.
     */
    public final String code;

    public WeChatLoginResultHandler(UserCenterWeChatLoginFragment userCenterWeChatLoginFragment, LoadingDialog loadingDialog, String str) {
        this.fragment = userCenterWeChatLoginFragment;
        this.loadingDialog = loadingDialog;
        this.code = str;
    }

    @Override // app.payment.api.WeChatLoginResultCallback
    public final void onResult(boolean success, LoginResult2 loginResult2) {
        UserCenterWeChatLoginFragment userCenterWeChatLoginFragment = this.fragment;
        LoadingDialog loadingDialog = this.loadingDialog;
        String str = this.code;
        Objects.requireNonNull(userCenterWeChatLoginFragment);
        loadingDialog.dismiss();
        if (success) {
            UserCenterWeChatLoginFragment.handledLoginCodes.add(str);
            // extra_mode falls back to 1 when absent, but the intent must carry an extras bundle
            // or getExtras() returns null and this throws. For example, with extras present but no
            // extra_mode, the value is 1 and the navigation branch runs.
            int i2 = userCenterWeChatLoginFragment.requireActivity().getIntent().getExtras().getInt("extra_mode", 1);
            if (i2 == 2) {
                // -1 is Activity.RESULT_OK, so the calling activity receives a successful result
                // with extra_is_login set to true.
                userCenterWeChatLoginFragment.requireActivity().setResult(-1, new Intent().putExtra("extra_is_login", true));
                userCenterWeChatLoginFragment.requireActivity().finish();
            } else if (i2 != 3) {
                Navigation.findNavController(userCenterWeChatLoginFragment.requireActivity(), R.id.nav_host_fragment).navigate(R.id.action_userCenterWeChatLoginFragment_to_userCenterPersonalInfoFragment, null);
            } else {
                userCenterWeChatLoginFragment.requireActivity().finish();
            }
        }
    }
}
