/*
 * Adapts the payment module's LoadingResultListener to a load callback for the time sync; it
 * forwards only the success flag and drops the LoadingResult.
 */
package app.ads.ui;

import app.payment.api.LoadingResult;
import app.payment.api.LoadingResultListener;

import com.draveto.module.smartapp.style.defaultstyle.StartLoadingFragment;

public final class LoadingResultAdapter implements LoadingResultListener {
    public final StartLoadingFragment.LoadCallback callback;

    public LoadingResultAdapter(StartLoadingFragment.LoadCallback callback) {
        this.callback = callback;
    }

    @Override
    public final void onResult(boolean success, LoadingResult result) {
        StartLoadingFragment.LoadCallback callback = this.callback;

        callback.onLoaded(success);
    }
}
