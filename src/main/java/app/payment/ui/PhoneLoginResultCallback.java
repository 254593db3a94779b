package app.payment.ui;

import android.app.Activity;
import android.content.Intent;

import androidx.navigation.Navigation;

import app.ads.ui.LoadingDialog;
import app.payment.api.LoadingResult;
import app.payment.api.LoadingResultListener;

import com.draveto.module.smartapp.style.defaultstyle.user.ui.UserCenterLoginFragment;
import com.lanbenia.obdedex.R;

/**
 * After a phone login (the user is stored by AssetUtils.login), routes by extra_mode as the WeChat
 * login does: 2 returns extra_is_login to the caller, 3 just finishes, any other mode opens personal
 * info. A failed login leaves the form as it is.
 */
public final class PhoneLoginResultCallback implements LoadingResultListener {
    public final UserCenterLoginFragment fragment;
    public final LoadingDialog loadingDialog;

    public PhoneLoginResultCallback(UserCenterLoginFragment fragment, LoadingDialog loadingDialog) {
        this.fragment = fragment;
        this.loadingDialog = loadingDialog;
    }

    @Override
    public final void onResult(boolean success, LoadingResult result) {
        loadingDialog.dismiss();
        if (success) {
            Activity activity = fragment.requireActivity();
            int mode = activity.getIntent().getIntExtra("extra_mode", 1);
            if (mode == 2) {
                activity.setResult(Activity.RESULT_OK, new Intent().putExtra("extra_is_login", true));
                activity.finish();
            } else if (mode == 3) {
                activity.finish();
            } else {
                Navigation.findNavController(activity, R.id.nav_host_fragment).navigate(R.id.userCenterPersonalInfoFragment);
            }
        }
    }
}
