/*
 * Editor layer listener for DemoActivity that opens a text-editing dialog when a sticker layer is
 * edited. Confirmed text goes back through a TextChangeListener that holds this callback and the
 * sticker.
 */
package app.ui.listener2;

import app.edit.PageDocument;
import app.layer.text.MutableTextLayer;
import app.sticker.layer.StickerLayer;
import app.ui.dialog.EditTextDialogFragment;

import com.lanbenia.obdedex.ui.activity.DemoActivity;

public class DemoTextInputCallback implements PageDocument.LayerUpdateListener {
    public final DemoActivity activity;

    public DemoTextInputCallback(DemoActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onEditLayer(StickerLayer note) {
        final EditTextDialogFragment dialog = new EditTextDialogFragment(note);
        // The dialog's confirm listener is set before show, so a confirmation always reaches the
        // sticker being edited.
        dialog.listener = new TextChangeListener(this, note);
        dialog.show(activity.getSupportFragmentManager(), "addTextDialog");
    }

    @Override
    public void onEditText(MutableTextLayer textLayer) {
        // do nothing
    }
}
