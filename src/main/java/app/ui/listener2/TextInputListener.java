/*
 * Applies edited dialog text to an existing sticker layer. The editor replaces the given
 * StickerLayer with a TextInfo built from the EditText, the two integer values and the string. The
 * edit view is then redrawn so the change shows.
 */
package app.ui.listener2;

import android.widget.EditText;

import app.sticker.layer.StickerLayer;
import app.render.content.text.TextInfo;
import app.ui.dialog.EditTextDialogFragment;

public final class TextInputListener implements EditTextDialogFragment.OnTextConfirmListener {
    public final EditAccountsLayerListener editor;
    public final StickerLayer element;

    public TextInputListener(EditAccountsLayerListener layerListener, StickerLayer stickerLayer) {
        this.editor = layerListener;
        this.element = stickerLayer;
    }

    @Override
    public final void onTextConfirmed(EditText editText, int i1, int i2, String str) {
        EditAccountsLayerListener layerListener = this.editor;
        StickerLayer stickerLayer = this.element;
        layerListener.activity.editor.replaceSticker(stickerLayer, TextInfo.fromEditText(editText, i1, i2, str));
        layerListener.activity.editView.invalidate();
    }
}
