/*
 * First startup page: when the privacy policy is already approved it navigates straight to the
 * loading page. Otherwise it shows the app's name and icon and a policy dialog whose callback
 * holds this fragment.
 */
package com.draveto.module.smartapp.style.defaultstyle;

import android.os.Bundle;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.fragment.app.Fragment;
import androidx.navigation.Navigation;

import app.remotedata.DefaultStylePageUtils;
import app.ads.ui.AssetUtils;
import app.ads.ui.PrivacyPolicyDialog;

import com.lanbenia.obdedex.R;

/** Privacy policy page. */
public class PrivacyPolicyFragment extends Fragment {

    public PrivacyPolicyFragment() {
        super(R.layout.smartapp_defaultstyle_fragment_privacy_policy);
    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        // When the first_install_versioncode flag is true, approval is stored before the check
        // below, so the dialog is skipped.
        if (AssetUtils.getBoolean(requireContext(), "first_install_versioncode", false)) {
            AssetUtils.putBoolean(requireContext(), "privacy_policy_approved", true);
        }
        if (AssetUtils.getBoolean(requireContext(), "privacy_policy_approved", false)) {
            Navigation.findNavController(requireActivity(), R.id.nav_host_fragment)
                    .navigate(R.id.action_privacy_policy_to_start_loading, null);
        } else {
            ((TextView) view.findViewById(R.id.name))
                    .setText(DefaultStylePageUtils.getAppName(requireContext()));
            ((ImageView) view.findViewById(R.id.icon))
                    .setImageDrawable(DefaultStylePageUtils.getAppIcon(requireContext()));
            PrivacyPolicyDialog dialog = new PrivacyPolicyDialog();
            dialog.callback = new PrivacyPolicyFragmentListener(this);
            // Shown with the child fragment manager, so the dialog belongs to this fragment.
            dialog.show(getChildFragmentManager(), "privacyPolicy");
        }
    }
}
