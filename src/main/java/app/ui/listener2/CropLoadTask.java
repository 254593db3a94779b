package app.ui.listener2;

import com.lanbenia.obdedex.ui.activity.CropActivity;

import app.backup.MediaUtils2;

public final class CropLoadTask implements Runnable {
    public final CropActivity activity;

    public CropLoadTask(CropActivity activity) {
        this.activity = activity;
    }

    /**
     * A load failure is only printed, leaving bitmap at its previous value.
     */
    @Override
    public final void run() {
        try {
            activity.bitmap = MediaUtils2.loadBitmap(activity.self, activity.imagePath);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }
}
