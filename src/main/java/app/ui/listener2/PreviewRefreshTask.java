package app.ui.listener2;

import com.lanbenia.obdedex.ui.activity.PreviewActivity;

/**
 * Updates the view's layer type for the loaded layers, then redraws.
 */
public final class PreviewRefreshTask implements Runnable {
    public final PreviewActivity activity;

    public PreviewRefreshTask(PreviewActivity activity) {
        this.activity = activity;
    }

    @Override
    public final void run() {
        activity.editView.updateLayerType();
        activity.editView.invalidate();
    }
}
