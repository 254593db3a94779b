/*
 * Declining the privacy policy dismisses the dialog and then finishes the activity that hosts the
 * policy fragment, so the user cannot continue past the policy screen.
 */
package app.ads.ui;

import android.view.View;

import com.draveto.module.smartapp.style.defaultstyle.PrivacyPolicyFragmentListener;

public final class CloseDialogClickListener implements View.OnClickListener {
    public final PrivacyPolicyDialog dialog;

    public CloseDialogClickListener(PrivacyPolicyDialog privacyPolicyDialog) {
        this.dialog = privacyPolicyDialog;
    }

    @Override
    public final void onClick(View view) {
        PrivacyPolicyDialog privacyPolicyDialog = this.dialog;
        privacyPolicyDialog.dismiss();
        PrivacyPolicyDialog.PrivacyPolicyDialogListener listener = privacyPolicyDialog.callback;
        // With no listener set, only the dialog closes; a listener of any type other than
        // PrivacyPolicyFragmentListener fails the cast.
        if (listener != null) {
            ((PrivacyPolicyFragmentListener) listener).fragment.requireActivity().finish();
        }
    }
}
