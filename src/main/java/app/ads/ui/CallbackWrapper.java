/*
 * Holds the next load callback for the ad manager's init call and adds no behaviour of its own.
 */
package app.ads.ui;

import com.draveto.module.smartapp.style.defaultstyle.StartLoadingFragment;

public final class CallbackWrapper {
    public final StartLoadingFragment.LoadCallback callback;

    public CallbackWrapper(StartLoadingFragment.LoadCallback callback) {
        this.callback = callback;
    }
}
