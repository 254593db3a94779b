/*
 * Loading page that asks for a remote config update on every resume, passing the URL and flavor
 * from CompanyConfig and the app's version code. The result goes to a LoadingCallback that wraps
 * an ExpireCheckCallback for this fragment.
 */
package com.draveto.module.smartapp.style.defaultstyle;

import android.util.Log;

import androidx.fragment.app.Fragment;

import app.remote.RemoteConfig;
import app.remotedata.DefaultStylePageUtils;
import c.a.a.m.fragment.CompanyConfig;
import app.ads.ui.ExpireCheckCallback;
import app.ads.ui.LoadingCallback;

import com.lanbenia.obdedex.R;

/** Loading page that updates the remote config. */
public class StartLoadingFragment extends Fragment {

    public static final int MODE_DEFAULT = 0;

    public interface LoadCallback {
        void onLoaded(boolean expired);
    }

    public StartLoadingFragment() {
        super(R.layout.smartapp_defaultstyle_fragment_start_loading);
    }

    @Override
    public void onResume() {
        super.onResume();
        try {
            ExpireCheckCallback expireCheckCallback = new ExpireCheckCallback(this);
            RemoteConfig remoteConfig = new RemoteConfig(requireActivity());
            remoteConfig.update(
                    CompanyConfig.instance.remoteConfigUrl,
                    CompanyConfig.instance.flavor,
                    DefaultStylePageUtils.getVersionCode(requireContext()),
                    new LoadingCallback(this, expireCheckCallback));
        } catch (Exception e) {
            // A failure while starting the update is only logged; it is tried again on the next
            // resume.
            Log.e("StartLoadingFragment", "init failed", e);
        }
    }


}
