/*
 * Closes the standard crop screen when the back popup reports its result, whatever the success
 * flag is.
 */
package app.crop.listener;

import app.ads.AdCallback;

public final class BackFinishCallback implements AdCallback {
    public final StandardBackClickListener backListener;

    public BackFinishCallback(StandardBackClickListener listener) {
        this.backListener = listener;
    }

    @Override
    public final void onResult(boolean success) {
        this.backListener.activity.finish();
    }
}
