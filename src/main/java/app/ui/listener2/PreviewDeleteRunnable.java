package app.ui.listener2;

import com.lanbenia.obdedex.ui.activity.PreviewActivity;

/**
 * Deletes the activity's current preview file. No other state is changed.
 */
public final class PreviewDeleteRunnable implements Runnable {
    public final PreviewActivity.FileCallback holder;

    public PreviewDeleteRunnable(PreviewActivity.FileCallback holder) {
        this.holder = holder;
    }

    public final void run() {
        this.holder.activity.file.delete();
    }
}
