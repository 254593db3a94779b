/*
 * Sends the user to the login screen after a pre-check. The launch is marked as coming from logout
 * and carries whether the pre-check passed, with a slide-in transition.
 */
package app.ui.listener2;

import android.content.Intent;

import com.lanbenia.obdedex.R;
import com.lanbenia.obdedex.data.model.PreCheck;
import com.lanbenia.obdedex.ui.activity.LoginActivity;

public final class LoginRedirectTask implements Runnable {
    public final PreCheckCallback3 owner;
    public final PreCheck preCheck;

    @Override
    public final void run() {
        PreCheckCallback3 owner = this.owner;
        PreCheck preCheck = this.preCheck;
        Intent intent = new Intent(owner.activity.self, LoginActivity.class);
        intent.putExtra("EXTRA_FROM_LOGOUT", true);
        intent.putExtra("EXTRA_LOGIN_PASS", preCheck.isPass());
        // Started without a request code, so no result comes back to this screen.
        owner.activity.startActivity(intent);
        owner.activity.overridePendingTransition(R.anim.in_from_right, R.anim.out_to_left);
    }

    public LoginRedirectTask(PreCheckCallback3 owner, PreCheck preCheck) {
        this.owner = owner;
        this.preCheck = preCheck;
    }
}
