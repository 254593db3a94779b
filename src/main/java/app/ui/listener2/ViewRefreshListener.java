/*
 * Export callback created by DemoItemClickListener. It redraws the demo edit view through its
 * owner's activity and ignores the success flag.
 */
package app.ui.listener2;

import app.edit.PageDocument;

public final class ViewRefreshListener implements PageDocument.ExportCallback {

    public final DemoItemClickListener owner;

    public ViewRefreshListener(DemoItemClickListener owner) {
        this.owner = owner;
    }

    @Override
    public final void onResult(boolean success) {
        owner.activity.editView.invalidate();
    }
}
