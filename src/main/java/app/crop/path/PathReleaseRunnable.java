/*
 * Runs on a background thread from PathSaveStarter. It reloads the view's source image when that
 * image reports being too small, then redraws the view if a callback was given.
 */
package app.crop.path;

import android.content.Context;

import app.image.BitmapItem;

import com.draveto.module.crop.pathcrop.PathCropView;

public final class PathReleaseRunnable implements Runnable{
    public final PathCropView view;
    public final Context context;
    public final PathCropView.PathCropCallback callback;

    public PathReleaseRunnable(PathCropView view, Context context, PathCropView.PathCropCallback callback) {
        this.view = view;
        this.context = context;
        this.callback = callback;
    }

    @Override
    public final void run() {
        BitmapItem sourceImage = view.sourceImage;
        if (sourceImage != null && sourceImage.isBitmapTooSmall()) {
            view.sourceImage.reloadIfTooSmall(context);
        }
        // View.post queues the invalidate on the view's UI thread, because this runnable is not on
        // that thread.
        if (callback != null) {
            // 这里，会重新进行绘制
            view.post(new PathInvalidateRunnable(callback));
        }
    }
}
