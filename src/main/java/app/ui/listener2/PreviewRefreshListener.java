/*
 * Export callback for the preview screen. It ignores the success flag and posts a
 * PreviewRefreshTask to the UI thread.
 */
package app.ui.listener2;

import com.lanbenia.obdedex.ui.activity.PreviewActivity;

import app.edit.PageDocument;

public final class PreviewRefreshListener implements PageDocument.ExportCallback {

    public final PreviewActivity activity;

    public PreviewRefreshListener(PreviewActivity activity) {
        this.activity = activity;
    }

    @Override
    public final void onResult(boolean success) {
        activity.runOnUiThread(new PreviewRefreshTask(activity));
    }
}
