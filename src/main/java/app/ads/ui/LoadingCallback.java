package app.ads.ui;

import app.remote.RemoteConfig;

import com.draveto.module.smartapp.style.defaultstyle.StartLoadingFragment;

/**
 * Listener of the remote config update started by the loading page. ConfigApplyTask reads the page
 * and the callback to go on with once the config is stored.
 */
public final class LoadingCallback implements RemoteConfig.UpdateListener {
    public final StartLoadingFragment fragment;
    public final StartLoadingFragment.LoadCallback callback;

    public LoadingCallback(StartLoadingFragment fragment, StartLoadingFragment.LoadCallback callback) {
        this.fragment = fragment;
        this.callback = callback;
    }
}
