/*
 * When run, queues CropRunnable on AsyncTask's shared serial executor with an InvalidateCallback,
 * so the view redraws after its source image is checked and reloaded.
 */
package app.crop.task;

import android.os.AsyncTask;

import com.draveto.module.crop.brushcrop.BrushCropView;

public final class CropStarter implements Runnable {
    public final BrushCropView cropView;

    public CropStarter(BrushCropView bcv) {
        this.cropView = bcv;
    }

    @Override
    public final void run() {
        BrushCropView bcv = this.cropView;
        AsyncTask.execute(new CropRunnable(bcv, bcv.getContext(), new InvalidateCallback(bcv)));
    }
}
