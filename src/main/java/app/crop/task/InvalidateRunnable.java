/*
 * Redraws the view held by its callback, which must be an InvalidateCallback because run casts it;
 * CropRunnable posts it to the UI thread.
 */
package app.crop.task;

import com.draveto.module.crop.brushcrop.BrushCropView;

public final class InvalidateRunnable implements Runnable {
    public final BrushCropView.CropCallback callback;

    public InvalidateRunnable(BrushCropView.CropCallback cb) {
        this.callback = cb;
    }

    @Override
    public final void run() {
        BrushCropView.CropCallback cb = this.callback;
        ((InvalidateCallback) cb).cropView.invalidate();
    }
}
