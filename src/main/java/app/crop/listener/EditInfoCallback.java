/*
 * When the document's export reports a result, gives the activity's document to the edit view,
 * whatever the success flag is.
 */
package app.crop.listener;

import app.edit.PageDocument;
import com.sysafen.crop.ui.activity.UseCropActivity;

public class EditInfoCallback implements PageDocument.ExportCallback {
    public final UseCropActivity activity;

    public EditInfoCallback(UseCropActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onResult(boolean success) {
        activity.editView.setEditInfo(activity.cropper);
    }
}
