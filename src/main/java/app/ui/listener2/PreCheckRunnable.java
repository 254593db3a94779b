/*
 * Sends the account pre-check request for the signed-in user. It reads the activity from the
 * logout callback, posts the app package name and the stored phone number, and leaves the reply to
 * PreCheckCallback3.
 */
package app.ui.listener2;

import com.lanbenia.obdedex.ui.activity.PersonalCenterActivity;

import app.net.HttpClient;
import app.obdedex.core.UserManager;

import java.util.HashMap;
import java.util.Objects;

public final class PreCheckRunnable implements Runnable {

    public final LogoutResponseCallback holder;

    public PreCheckRunnable(LogoutResponseCallback holder) {
        this.holder = holder;
    }

    @Override
    public final void run() {
        PersonalCenterActivity activity = holder.activity;
        Objects.requireNonNull(activity);
        HashMap<String, String> params = new HashMap<>();
        params.put("package_name", activity.getPackageName());
        // The phone number comes from UserManager's user info, so a user must be signed in when
        // this runs.
        params.put("phone_num", UserManager.getUserInfo().getPhoneNum());

        HttpClient.HttpClientHolder.instance.post("https://account.example/api/user/pre_check/", params,
                new PreCheckCallback3(activity));
    }
}
