package app.payment.ui;

import android.text.TextUtils;
import android.view.View;
import android.widget.EditText;

import app.ads.ui.AssetUtils;
import app.ads.ui.LoadingDialog;
import app.support.common.helper.StringFormatter;

import com.draveto.module.smartapp.style.defaultstyle.user.ui.UserCenterLoginRegisterFragment;

/**
 * Next step of phone login: the server tells whether the number has an account (PhoneCheckCallback
 * then opens login or registration). An empty number only puts the focus back on the field.
 */
public final class NextStepClickListener implements View.OnClickListener {
    public final UserCenterLoginRegisterFragment fragment;
    public final EditText phoneInput;

    public NextStepClickListener(UserCenterLoginRegisterFragment fragment, EditText phoneInput) {
        this.fragment = fragment;
        this.phoneInput = phoneInput;
    }

    @Override
    public final void onClick(View view) {
        String phoneNumber = StringFormatter.textOf(phoneInput);
        if (TextUtils.isEmpty(phoneNumber)) {
            phoneInput.requestFocus();
            return;
        }
        LoadingDialog loadingDialog = new LoadingDialog();
        loadingDialog.show(fragment.getChildFragmentManager(), "DefaultStyleLoadingDialog");
        AssetUtils.preCheck(fragment.requireActivity(), phoneNumber, new PhoneCheckCallback(fragment, loadingDialog, phoneNumber));
    }
}
