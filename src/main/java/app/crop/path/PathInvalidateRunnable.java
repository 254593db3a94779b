/*
 * Redraws the path crop view by casting the callback to PathCropViewCallback and invalidating its
 * view; any other callback type makes run throw ClassCastException.
 */
package app.crop.path;

import com.draveto.module.crop.pathcrop.PathCropView;

public final class PathInvalidateRunnable implements Runnable{
    public final PathCropView.PathCropCallback callback;
    public PathInvalidateRunnable(PathCropView.PathCropCallback callback) {
        this.callback = callback;
    }

    @Override
    public final void run() {
        // 让View 重新渲染 PathCropCallback -> PathCropViewCallback
        ((PathCropViewCallback) callback).view.invalidate();
    }
}
