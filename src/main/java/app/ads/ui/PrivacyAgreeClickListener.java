/*
 * Accepting the privacy policy closes the dialog, records approval under "privacy_policy_approved"
 * and moves the navigation graph from the privacy policy destination on to start loading.
 */
package app.ads.ui;

import android.view.View;

import androidx.navigation.Navigation;

import com.lanbenia.obdedex.R;
import com.draveto.module.smartapp.style.defaultstyle.PrivacyPolicyFragmentListener;

public final class PrivacyAgreeClickListener implements View.OnClickListener {
    public final PrivacyPolicyDialog dialog;

    public PrivacyAgreeClickListener(PrivacyPolicyDialog privacyPolicyDialog) {
        this.dialog = privacyPolicyDialog;
    }

    @Override
    public final void onClick(View view) {
        PrivacyPolicyDialog privacyPolicyDialog = this.dialog;
        privacyPolicyDialog.dismiss();
        PrivacyPolicyDialog.PrivacyPolicyDialogListener listener = privacyPolicyDialog.callback;
        if (listener != null) {
            // The listener must be a PrivacyPolicyFragmentListener, and its fragment must still be
            // attached, since requireContext and requireActivity throw otherwise.
            PrivacyPolicyFragmentListener policyListener = (PrivacyPolicyFragmentListener) listener;
            // The flag is written before navigating, so the approval is kept even if navigation
            // fails.
            AssetUtils.putBoolean(policyListener.fragment.requireContext(), "privacy_policy_approved", true);
            Navigation.findNavController(policyListener.fragment.requireActivity(), R.id.nav_host_fragment)
                    .navigate(R.id.action_privacy_policy_to_start_loading, null);
        }
    }
}
