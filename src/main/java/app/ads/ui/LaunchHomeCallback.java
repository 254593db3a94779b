/*
 * Last step of the chain: it opens the activity class held by CompanyConfig.instance and finishes
 * the current activity with no transition animation, whatever the success flag is.
 */
package app.ads.ui;

import android.app.Activity;
import android.content.Intent;

import androidx.fragment.app.Fragment;

import c.a.a.m.fragment.CompanyConfig;

import com.draveto.module.smartapp.style.defaultstyle.StartLoadingFragment;

public final class LaunchHomeCallback implements StartLoadingFragment.LoadCallback {
    public final StartLoadingFragment fragment;

    public LaunchHomeCallback(StartLoadingFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public final void onLoaded(boolean success) {
        Fragment fragment = this.fragment;

        Activity activity = fragment.getActivity();
        if (activity != null) {
            Intent intent = new Intent(activity, CompanyConfig.instance.activityClass);
            // setFlags replaces all flags with FLAG_ACTIVITY_FORWARD_RESULT alone, so a result
            // requested from this activity goes to the new one.
            intent.setFlags(Intent.FLAG_ACTIVITY_FORWARD_RESULT);

            fragment.startActivity(intent);

            activity.finish();
            activity.overridePendingTransition(0, 0);
        }
    }
}
