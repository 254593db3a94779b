package app.ads.ui;

import com.smartapp.lib.module.style.defaultstyle.payment.model.LoadingResult;
import com.smartapp.lib.module.style.defaultstyle.payment.model.LoadingResultListener;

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
