/*
 * Closes the path crop screen when the ad callback reports a result, whatever the success flag is.
 */
package app.crop.listener;

import com.sysafen.crop.ui.activity.PathCropActivity;
import app.ads.AdCallback;

public final class PathCropFinishCallback implements AdCallback {
    public final PathCropActivity activity;

    public PathCropFinishCallback(PathCropActivity activity) {
        this.activity = activity;
    }

    @Override
    public final void onResult(boolean success) {
        activity.finish();
    }
}
