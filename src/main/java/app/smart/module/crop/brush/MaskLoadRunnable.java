package app.smart.module.crop.brush;

import app.crop.task.CutLayoutRunnable;

import com.draveto.module.crop.brushcrop.BrushCropView;

/**
 * Loads the automatic mask of the brush crop screen in the background: CutLayoutRunnable cuts the
 * subject out with the native cut and image layout libraries and reports the traced shapes to the
 * observer.
 */
public class MaskLoadRunnable implements Runnable {
    public final CutLayoutRunnable cutLayout;

    public MaskLoadRunnable(BrushCropView cropView, BrushCropView.CropObserver observer) {
        this.cutLayout = new CutLayoutRunnable(cropView, observer);
    }

    @Override
    public void run() {
        cutLayout.run();
    }
}
