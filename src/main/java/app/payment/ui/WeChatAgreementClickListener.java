/*
 * Starts WeChat login from the login screen, but only once the agreement checkbox is ticked. With
 * the box unticked it shows an error dialog and sends nothing. Otherwise it shows a loading dialog
 * and requests the WeChat auth info for this package. WeChatAuthHandler receives the result,
 * dismisses the dialog and, on success, starts the WeChat authorization.
 */
package app.payment.ui;

import android.app.Activity;
import android.view.View;
import android.widget.CheckBox;

import androidx.appcompat.app.AlertDialog;

import com.lanbenia.obdedex.R;
import com.draveto.module.smartapp.style.defaultstyle.user.ui.UserCenterWeChatLoginFragment;

import java.util.Objects;

import app.ads.ui.AssetUtils;
import app.ads.ui.LoadingDialog;
import app.payment.api.WeChatAuthRequest;

public final class WeChatAgreementClickListener implements View.OnClickListener {
    public final UserCenterWeChatLoginFragment fragment;
    /**
     * The checkbox state is read at click time, not when the listener is built, so ticking it
     * later takes effect on the next click.
     */
    public final CheckBox checkBox;

    public WeChatAgreementClickListener(UserCenterWeChatLoginFragment userCenterWeChatLoginFragment, CheckBox checkBox) {
        this.fragment = userCenterWeChatLoginFragment;
        this.checkBox = checkBox;
    }

    @Override // android.view.View.OnClickListener
    public final void onClick(View view) {
        UserCenterWeChatLoginFragment userCenterWeChatLoginFragment = this.fragment;
        CheckBox checkBox = this.checkBox;
        Objects.requireNonNull(userCenterWeChatLoginFragment);
        // Returning early here keeps any request from going out until the agreement is accepted.
        if (!checkBox.isChecked()) {
            AlertDialog.Builder builder = new AlertDialog.Builder(userCenterWeChatLoginFragment.requireActivity());
            builder.setMessage(R.string.smartapp_default_style_user_center_register_error_not_agree);
            builder.setPositiveButton(android.R.string.ok, AgreementDialogListener.INSTANCE);
            builder.create().show();
            return;
        }
        LoadingDialog loadingDialog = new LoadingDialog();
        loadingDialog.show(userCenterWeChatLoginFragment.getChildFragmentManager(), "DefaultStyleLoadingDialog");
        Activity requireActivity = userCenterWeChatLoginFragment.requireActivity();
        WeChatAuthHandler weChatAuthHandler = new WeChatAuthHandler(userCenterWeChatLoginFragment, loadingDialog);
        try {
            // The service and the package name come from the application context;
            // WeChatAuthRequest takes the handler first and the activity second.
            AssetUtils.getApiService(requireActivity.getApplicationContext()).getWeChatAuthInfo(requireActivity.getApplicationContext().getPackageName()).enqueue(new WeChatAuthRequest(weChatAuthHandler, requireActivity));
        } catch (Exception unused) {
            // A throw while building or queuing the call becomes onResult(false, null), which only
            // dismisses the loading dialog, so no error message is shown.
            weChatAuthHandler.onResult(false, null);
        }
    }
}
