/*
 * Runs on a background thread from StandardSaveStarter. It reloads the image layer's bitmap when
 * that bitmap reports being too small, then posts a redraw to the view's UI thread if a listener
 * was given. With no image layer it does nothing, not even the redraw.
 */
package app.crop.standard;

import android.content.Context;

import com.draveto.module.crop.standardcrop.StandardCropView;

public final class StandardReleaseRunnable implements Runnable {
    public final StandardCropView view;
    public final Context context;
    public final StandardCropView.StandardCropListener callback;

    public StandardReleaseRunnable(StandardCropView view, Context context,
                                   StandardCropView.StandardCropListener callback) {
        this.view = view;
        this.context = context;
        this.callback = callback;
    }

    @Override
    public final void run() {
        if (view.sourceLayer != null) {
            CropImageHandler layer = view.sourceLayer;

            if (layer.image != null && layer.image.isBitmapTooSmall()) {
                layer.image.reloadIfTooSmall(context);
            }

            if (callback != null) {
                view.post(new StandardInvalidateRunnable(callback));
            }
        }
    }
}
