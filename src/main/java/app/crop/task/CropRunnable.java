/*
 * Background work that reloads the crop view's source image when it is too small, then asks the
 * view to redraw. CropStarter queues it on AsyncTask's executor, and the redraw goes through
 * View.post so invalidate runs on the UI thread.
 */
package app.crop.task;

import android.content.Context;

import app.image.BitmapItem;

import com.draveto.module.crop.brushcrop.BrushCropView;

public final class CropRunnable implements Runnable {
    public final BrushCropView cropView;
    public final Context context;
    public final BrushCropView.CropCallback callback;

    public CropRunnable(BrushCropView bcv, Context ctx, BrushCropView.CropCallback cb) {
        this.cropView = bcv;
        this.context = ctx;
        this.callback = cb;
    }

    @Override
    public final void run() {
        BrushCropView bcv = this.cropView;
        Context ctx = this.context;
        BrushCropView.CropCallback cb = this.callback;
        BitmapItem bitmapItem = bcv.sourceImage;
        // With no source image nothing is reloaded and no redraw is posted.
        if(bitmapItem != null) {
            if(bitmapItem.isBitmapTooSmall()) {
                bcv.sourceImage.reloadIfTooSmall(ctx);
            }
            if(cb != null) {
                bcv.post(new InvalidateRunnable(cb));
            }
        }
    }
}
