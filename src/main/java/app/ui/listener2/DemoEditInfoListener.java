/*
 * Export callback that ignores the boolean result and always hands the activity's editor session
 * back to its edit view through setEditInfo.
 */
package app.ui.listener2;

import app.edit.PageDocument;
import com.lanbenia.obdedex.ui.activity.DemoActivity;

public final class DemoEditInfoListener implements PageDocument.ExportCallback {

    public final DemoActivity activity;

    public DemoEditInfoListener(DemoActivity demoActivity) {
        this.activity = demoActivity;
    }

    @Override
    public final void onResult(boolean result) {
        DemoActivity demoActivity = this.activity;
        demoActivity.editView.setEditInfo(demoActivity.editorSession);
    }
}
