/*
 * Ad popup callback that finishes the path crop activity held by the back-click handler, whatever
 * result is reported.
 */
package app.crop.listener;

import app.ads.AdCallback;

public final class PathCropFinishListener implements AdCallback {
    public final PathCropBackClick owner;

    public PathCropFinishListener(PathCropBackClick owner) {
        this.owner = owner;
    }

    @Override
    public final void onResult(boolean success) {
        this.owner.activity.finish();
    }
}
