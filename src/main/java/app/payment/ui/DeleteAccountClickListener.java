/*
 * Delete-account button handler on the personal info screen. It shows a confirmation dialog with a
 * title and message, where Cancel goes to DeleteAccountCancelListener and OK goes to
 * DeleteAccountConfirmListener, which performs the deletion; nothing is sent until OK is pressed.
 */
package app.payment.ui;

import android.view.View;

import androidx.appcompat.app.AlertDialog;

import com.lanbenia.obdedex.R;
import com.draveto.module.smartapp.style.defaultstyle.user.ui.UserCenterPersonalInfoFragment;

public final class DeleteAccountClickListener implements View.OnClickListener {
    public final UserCenterPersonalInfoFragment fragment;

    public DeleteAccountClickListener(UserCenterPersonalInfoFragment userCenterPersonalInfoFragment) {
        this.fragment = userCenterPersonalInfoFragment;
    }

    @Override // android.view.View.OnClickListener
    public final void onClick(View view) {
        UserCenterPersonalInfoFragment userCenterPersonalInfoFragment = this.fragment;
        AlertDialog.Builder builder = new AlertDialog.Builder(userCenterPersonalInfoFragment.requireActivity());
        builder.setTitle(R.string.smartapp_default_style_user_center_personal_info_dialog_delete_user_title);
        builder.setMessage(R.string.smartapp_default_style_user_center_personal_info_dialog_delete_user_message);
        builder.setNegativeButton(android.R.string.cancel, DeleteAccountCancelListener.INSTANCE);
        // The confirm listener is given the fragment, not the activity, so it can show its loading
        // dialog in the fragment's child fragment manager.
        builder.setPositiveButton(android.R.string.ok, new DeleteAccountConfirmListener(userCenterPersonalInfoFragment));
        builder.create().show();
    }
}
