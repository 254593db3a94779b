/*
 * Export callback that, once the PageDocument reports back, hands the result activity's editHelper
 * to its edit view, whatever the success flag says.
 */
package app.crop.listener;

import app.edit.PageDocument;

import com.sysafen.crop.ui.activity.ResultActivity;

public class ResultEditListener implements PageDocument.ExportCallback {

    public final ResultActivity activity;

    public ResultEditListener(ResultActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onResult(boolean success) {
        ResultActivity activity = this.activity;
        activity.editView.setEditInfo(activity.editHelper);
    }
}
