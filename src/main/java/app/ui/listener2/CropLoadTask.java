package app.ui.listener2;

import com.lanbenia.obdedex.ui.activity.CropActivity;

import app.backup.MediaUtils2;

public final class CropLoadTask implements Runnable {
    public final CropActivity activity;

    public CropLoadTask(CropActivity activity) {
        this.activity = activity;
    }

    /**
     * A load failure is only printed, leaving sourceImage at its previous value.
     */
    @Override
    public final void run() {
        try {
            activity.sourceImage = MediaUtils2.loadImage(activity.self, activity.source);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }
}
