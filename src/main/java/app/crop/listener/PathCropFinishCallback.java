package app.crop.listener;

import com.sysafen.crop.ui.activity.PathCropActivity;
import app.module.crop.callback.BoolCallback;

public final class PathCropFinishCallback implements BoolCallback {
    public final PathCropActivity activity;

    public PathCropFinishCallback(PathCropActivity activity) {
        this.activity = activity;
    }

    /**
     * Finishes the activity whatever the success flag says.
     */
    @Override
    public final void call(boolean success) {
        activity.finish();
    }
}
