/*
 * Reacts to layer edit requests from the page document. A text layer opens a text edit dialog
 * whose confirm listener writes the change back, and a sticker layer edit does nothing.
 */
package app.crop.listener;

import app.lanlefen.dialog.TextEditDialog;
import app.edit.PageDocument;
import app.layer.text.MutableTextLayer;
import app.sticker.layer.StickerLayer;
import com.sysafen.crop.ui.activity.UseCropActivity;

public class AddTextCallback implements PageDocument.LayerUpdateListener {
    public final UseCropActivity activity;

    public AddTextCallback(UseCropActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onEditText(MutableTextLayer ref) {
        TextEditDialog dialog = new TextEditDialog(ref);
        // The listener keeps this callback and the layer, so the confirm step can reach the
        // activity's document and edit view.
        dialog.callback = new AddTextChangeListener(this, ref);
        dialog.show(activity.getSupportFragmentManager(), "addTextDialog");
    }

    @Override
    public void onEditLayer(StickerLayer ref) {

    }
}
