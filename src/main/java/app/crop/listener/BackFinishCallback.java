package app.crop.listener;

import app.module.crop.callback.BoolCallback;

public final class BackFinishCallback implements BoolCallback {
    public final StandardBackClickListener backListener;

    public BackFinishCallback(StandardBackClickListener listener) {
        this.backListener = listener;
    }

    /**
     * The success flag is ignored, so the activity finishes after the ad either way.
     */
    @Override
    public final void call(boolean success) {
        this.backListener.activity.finish();
    }
}
