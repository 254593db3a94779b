/*
 * Export callback that redraws the demo edit view when an async export ends, whether it succeeded
 * or failed.
 */
package app.ui.listener2;

import app.edit.PageDocument;

import com.lanbenia.obdedex.ui.activity.DemoActivity;

public final class DemoInvalidateCallback2 implements PageDocument.ExportCallback {
    public final DemoActivity activity;

    public DemoInvalidateCallback2(DemoActivity activity) {
        this.activity = activity;
    }

    @Override
    public final void onResult(boolean success) {
        activity.editView.invalidate();
    }
}
