/*
 * Crop callback that only carries the view, so InvalidateRunnable can redraw it.
 */
package app.crop.task;

import com.draveto.module.crop.brushcrop.BrushCropView;

public final class InvalidateCallback implements BrushCropView.CropCallback {
    public final BrushCropView cropView;

    public InvalidateCallback(BrushCropView bcv) {
        this.cropView = bcv;
    }
}
