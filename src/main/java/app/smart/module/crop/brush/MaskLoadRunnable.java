package app.smart.module.crop.brush;

import app.crop.task.CutLayoutRunnable;

import com.draveto.module.crop.brushcrop.BrushCropView;

/**
 * Loads the automatic mask of the brush crop screen in the background: CutLayoutRunnable cuts the
 * subject out with the native cut and image layout libraries and reports the traced shapes to the
 * observer. Where those libraries can't be loaded, the observer gets a failure, so the screen
 * closes its loading dialog and leaves the cut to the brush.
 */
public class MaskLoadRunnable implements Runnable {
    public final CutLayoutRunnable cutLayout;
    public final BrushCropView.CropObserver observer;

    public MaskLoadRunnable(BrushCropView cropView, BrushCropView.CropObserver observer) {
        this.cutLayout = new CutLayoutRunnable(cropView, observer);
        this.observer = observer;
    }

    @Override
    public void run() {
        try {
            cutLayout.run();
        } catch (LinkageError e) {
            // UnsatisfiedLinkError on the first load, NoClassDefFoundError after it.
            if (observer != null) {
                observer.onResult(false, null);
            }
        }
    }
}
