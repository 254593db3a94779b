/*
 * Click handler on the WeChat login screen that moves to the login/register screen through a
 * Navigation component action with no arguments.
 */
package app.payment.ui;

import android.view.View;

import androidx.navigation.NavController;
import androidx.navigation.Navigation;

import com.lanbenia.obdedex.R;
import com.draveto.module.smartapp.style.defaultstyle.user.ui.UserCenterWeChatLoginFragment;

public final class LoginRegisterNavListener implements View.OnClickListener {
    public final UserCenterWeChatLoginFragment fragment;

    public LoginRegisterNavListener(UserCenterWeChatLoginFragment userCenterWeChatLoginFragment) {
        this.fragment = userCenterWeChatLoginFragment;
    }

    @Override // android.view.View.OnClickListener
    public final void onClick(View view) {
        // The NavController is looked up from the activity's nav_host_fragment view, so the
        // fragment must be attached and hosted in that container when the click arrives.
        NavController navController = Navigation.findNavController(this.fragment.requireActivity(), R.id.nav_host_fragment);
        navController.navigate(R.id.action_userCenterWeChatLoginFragment_to_userCenterLoginRegisterFragment, null);
    }
}
