/*
 * Applies a confirmed text edit to a text layer. The layer's own layout info is updated in place
 * with the dialog's text, colors and alignment. That info is then handed back to the page document
 * to replace the layer, and the edit view is invalidated so it redraws.
 */
package app.ui.listener2;

import android.widget.EditText;

import app.edit.PageDocument;
import app.layer.text.MutableTextLayer;
import app.layer.text.TextLayoutInfo;
import app.ui.dialog.EditTextDialogFragment;

public final class EditTextWatcher implements EditTextDialogFragment.OnTextConfirmListener {
    public final EditAccountsLayerListener host;
    public final MutableTextLayer richItem;

    @Override
    public final void onTextConfirmed(EditText editText, int fillColor, int highlightColor, String alignment) {
        EditAccountsLayerListener host = this.host;
        MutableTextLayer richItem = this.richItem;

        PageDocument pageDocument = host.activity.editor;
        TextLayoutInfo textInfo = richItem.textInfo;
        textInfo.update(editText, fillColor, highlightColor, alignment);
        pageDocument.replaceMutableText(richItem, textInfo);
        host.activity.editView.invalidate();
    }

    public EditTextWatcher(EditAccountsLayerListener host, MutableTextLayer richItem) {
        this.host = host;
        this.richItem = richItem;
    }
}
