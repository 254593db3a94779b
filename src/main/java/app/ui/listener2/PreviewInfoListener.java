/*
 * Export callback that reapplies the preview activity's imageParams to its edit view when an
 * export finishes, whatever the success flag says.
 */
package app.ui.listener2;

import app.edit.PageDocument;
import com.lanbenia.obdedex.ui.activity.PreviewActivity;

public final class PreviewInfoListener implements PageDocument.ExportCallback {
    public final PreviewActivity activity;

    public PreviewInfoListener(PreviewActivity activity) {
        this.activity = activity;
    }

    @Override
    public final void onResult(boolean succeeded) {
        activity.editView.setEditInfo(activity.imageParams);
    }
}
