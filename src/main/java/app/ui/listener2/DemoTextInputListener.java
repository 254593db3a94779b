/*
 * Turns confirmed text from the edit dialog into a new sticker layer on the demo page. The text,
 * colour and alignment become a TextInfo wrapped in a StickerLayer. The layer is fitted to the
 * page, shrunk about the page centre and given the document's default transform. It is then added,
 * selected and drawn.
 */
package app.ui.listener2;

import android.widget.EditText;

import app.render.content.text.TextContent;
import app.render.content.text.TextInfo;
import app.edit.PageDocument;
import app.sticker.layer.StickerLayer;
import app.ui.dialog.EditTextDialogFragment;

import com.lanbenia.obdedex.ui.activity.DemoActivity;
import com.draveto.module.editview.EditView;

import java.util.Objects;

public final class DemoTextInputListener implements EditTextDialogFragment.OnTextConfirmListener {

    public final DemoActivity activity;

    public DemoTextInputListener(DemoActivity activity) {
        this.activity = activity;
    }

    @Override
    public final void onTextConfirmed(EditText editText, int color, int align, String styledContent) {
        DemoActivity activity = this.activity;
        PageDocument document = activity.editorSession;
        TextInfo textInfo = TextInfo.fromEditText(editText, color, align, styledContent);
        EditView editView = activity.editView;
        Objects.requireNonNull(document);
        TextContent content = new TextContent(textInfo);
        StickerLayer layer = new StickerLayer(content);
        // The layer is first fitted to a rect one unit wide and pageHeight tall, so the scale
        // below works in those page units.
        layer.fitRect(0, 0, 1f, document.pageHeight);
        float ptX = 0.5f;
        float ptY = document.pageHeight / 2f;
        // A 0.7 scale around (0.5, pageHeight/2) keeps the layer centred. For pageHeight 2 the
        // pivot is (0.5, 1), and a full-page box shrinks to 0.7 by 1.4 around that point.
        layer.userMatrix.postScale(0.70f, 0.7f, ptX, ptY);
        document.applyDefaultTransform(editView, layer);
        // The layer is added before updateSelection, so the selection points at a layer already in
        // the document, and invalidate then redraws it.
        document.layers.add(layer);
        document.updateSelection(layer);
        activity.editView.invalidate();
    }
}
