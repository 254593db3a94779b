/*
 * Logout button handler on the personal info screen. It asks for confirmation in a message-only
 * dialog, sending Cancel to LogoutCancelListener and OK to LogoutConfirmListener, which makes the
 * logout call.
 */
package app.payment.ui;

import android.view.View;

import androidx.appcompat.app.AlertDialog;

import com.lanbenia.obdedex.R;
import com.draveto.module.smartapp.style.defaultstyle.user.ui.UserCenterPersonalInfoFragment;

public final class LogoutClickListener implements View.OnClickListener {
    public final UserCenterPersonalInfoFragment fragment;

    public LogoutClickListener(UserCenterPersonalInfoFragment userCenterPersonalInfoFragment) {
        this.fragment = userCenterPersonalInfoFragment;
    }

    @Override // android.view.View.OnClickListener
    public final void onClick(View view) {
        UserCenterPersonalInfoFragment userCenterPersonalInfoFragment = this.fragment;
        AlertDialog.Builder builder = new AlertDialog.Builder(userCenterPersonalInfoFragment.requireActivity());
        builder.setMessage(R.string.smartapp_default_style_user_center_personal_info_dialog_logout_message);
        builder.setNegativeButton(android.R.string.cancel, LogoutCancelListener.INSTANCE);
        // The fragment is passed on so the confirm step can show its loading dialog and close the
        // activity after a successful logout.
        builder.setPositiveButton(android.R.string.ok, new LogoutConfirmListener(userCenterPersonalInfoFragment));
        builder.create().show();
    }
}
