/*
 * Applies a confirmed text edit. The layer's own layout info is updated in place from the dialog's
 * edit box, colors and text, then handed to the document to replace the layer, and the edit view
 * is redrawn.
 */
package app.crop.listener;

import android.widget.EditText;

import app.lanlefen.dialog.TextEditDialog;
import app.edit.PageDocument;
import app.layer.text.MutableTextLayer;
import app.layer.text.TextLayoutInfo;

public final class AddTextChangeListener implements TextEditDialog.OnTextConfirmListener {
    public final AddTextCallback callback;
    public final MutableTextLayer textInfo;

    public AddTextChangeListener(AddTextCallback callback, MutableTextLayer textInfo) {
        this.callback = callback;
        this.textInfo = textInfo;
    }

    @Override
    public final void onTextConfirmed(EditText textView, int backgroundColor, int textColor, String text) {
        AddTextCallback cb = this.callback;
        MutableTextLayer layer = this.textInfo;

        PageDocument document = cb.activity.cropper;
        TextLayoutInfo info = layer.textInfo;
        info.update(textView, backgroundColor, textColor, text);
        // The update runs before this call, so the document receives info that already holds the
        // new values.
        document.replaceMutableText(layer, info);

        cb.activity.editView.invalidate();
    }
}
