/*
 * Export callback that redraws the DemoActivity's edit view when an export finishes, whether or
 * not it succeeded, since the success flag is never read.
 */
package app.ui.listener2;

import app.edit.PageDocument;

import com.lanbenia.obdedex.ui.activity.DemoActivity;

public final class DemoInvalidateCallback implements PageDocument.ExportCallback {
    public final DemoActivity activity;

    public DemoInvalidateCallback(DemoActivity activity) {
        this.activity = activity;
    }

    @Override
    public final void onResult(boolean success) {
        activity.editView.invalidate();
    }
}
