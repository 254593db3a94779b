/*
 * Confirm listener for the text dialog opened by DemoTextInputCallback. It replaces the edited
 * sticker with one built from the dialog's text and then redraws the editor.
 */
package app.ui.listener2;

import android.widget.EditText;

import app.render.content.text.TextInfo;
import app.sticker.layer.StickerLayer;
import app.ui.dialog.EditTextDialogFragment;

public final class TextChangeListener implements EditTextDialogFragment.OnTextConfirmListener {

    public final DemoTextInputCallback presenter;
    public final StickerLayer item;

    public TextChangeListener(DemoTextInputCallback presenter, StickerLayer item) {
        this.presenter = presenter;
        this.item = item;
    }

    @Override
    public final void onTextConfirmed(EditText editText, int i, int i2, String str) {
        // TextInfo.fromEditText builds the new content from the EditText, both ints and the string
        // exactly as the dialog passes them; the view is redrawn afterwards.
        presenter.activity.editorSession.replaceSticker(item, TextInfo.fromEditText(editText, i, i2, str));
        presenter.activity.editView.invalidate();
    }
}
