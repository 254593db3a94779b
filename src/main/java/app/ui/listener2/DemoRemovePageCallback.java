/*
 * Export callback used after a page removal: it reaches the DemoActivity through the click
 * listener that created it and redraws the edit view, ignoring the success flag.
 */
package app.ui.listener2;

import app.edit.PageDocument;

public final class DemoRemovePageCallback implements PageDocument.ExportCallback {
    public final DemoPageRemoveClickListener listener;

    public DemoRemovePageCallback(DemoPageRemoveClickListener listener) {
        this.listener = listener;
    }

    @Override
    public final void onResult(boolean success) {
        listener.activity.editView.invalidate();
    }
}
