package app.ui.listener2;

import com.lanbenia.obdedex.ui.activity.PreviewActivity;

/**
 * Resets the preview viewport, then redraws.
 */
public final class PreviewRefreshTask implements Runnable {
    public final PreviewActivity activity;

    public PreviewRefreshTask(PreviewActivity activity) {
        this.activity = activity;
    }

    @Override
    public final void run() {
        activity.editView.resetViewport();
        activity.editView.invalidate();
    }
}
