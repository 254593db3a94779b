/*
 * Routes the user center entry to one of three screens every time the fragment starts: the
 * personal info screen when the user is logged in, otherwise the WeChat login screen or the phone
 * login/register screen, chosen by a flag in a freshly loaded config.
 */
package com.draveto.module.smartapp.style.defaultstyle.user.ui;

import androidx.navigation.Navigation;

import c.a.a.m.fragment.BaseTrackedFragment;
import app.ads.ui.AssetUtils;
import app.payment.model.PayConfig2;

import com.lanbenia.obdedex.R;

public class UserCenterHomeFragment extends BaseTrackedFragment {

    public final PayConfig2 loginState = new PayConfig2();

    @Override
    public void onStart() {
        super.onStart();
        // Runs before the branch below, so the flag it reads comes from the config just loaded
        // into the field.
        loginState.loadConfig(requireContext());
        if (AssetUtils.isLoggedIn(requireContext())) {
            Navigation.findNavController(requireActivity(), R.id.nav_host_fragment).navigate(R.id.
                action_userCenterHomeFragment_to_userCenterPersonalInfoFragment, null);
        } else if (loginState.wechatPaySupported) {
            Navigation.findNavController(requireActivity(), R.id.nav_host_fragment).navigate(R.id.
                action_userCenterHomeFragment_to_userCenterWeChatLoginFragment, null);
        } else {
            Navigation.findNavController(requireActivity(), R.id.nav_host_fragment).navigate(R.id.
                action_userCenterHomeFragment_to_userCenterLoginRegisterFragment, null);
        }
    }
}
