package app.ads.ui;

import android.view.View;

import androidx.navigation.Navigation;

import com.lanbenia.obdedex.R;
import com.draveto.module.smartapp.style.defaultstyle.PrivacyPolicyFragment$a;

public final class PrivacyAgreeClickListener implements View.OnClickListener {
    public final PrivacyPolicyDialog dialog;

    public PrivacyAgreeClickListener(PrivacyPolicyDialog privacyPolicyDialog) {
        this.dialog = privacyPolicyDialog;
    }

    @Override
    public final void onClick(View view) {
        PrivacyPolicyDialog privacyPolicyDialog = this.dialog;
        privacyPolicyDialog.dismiss();
        PrivacyPolicyDialog.Listener listener = privacyPolicyDialog.listener;
        if (listener != null) {
            PrivacyPolicyFragment$a policyListener = (PrivacyPolicyFragment$a) listener;
            AssetUtils.putBoolean(policyListener.this$0.requireContext(), "privacy_policy_approved", true);
            Navigation.findNavController(policyListener.this$0.requireActivity(), R.id.nav_host_fragment)
                    .navigate(R.id.action_privacy_policy_to_start_loading, null);
        }
    }
}
