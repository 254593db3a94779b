package com.lanbenia.obdedex.edit;

import static org.junit.Assert.assertEquals;

import android.app.Activity;
import android.app.Dialog;
import android.widget.EditText;

import com.lanbenia.obdedex.R;
import com.lanbenia.obdedex.ui.activity.EditAccountsActivity;

import org.junit.Test;

import java.util.ArrayList;
import java.util.List;

import app.edit.EditTool;
import app.sticker.layer.StickerLayer;

/**
 * In a new journal a sticker, a text with a font and colour, a background, a stamp and a
 * pen stroke and a framed photo land on the page and are saved with the journal — the journal
 * opened again from its preview shows the same layers.
 */
public class SaveTest extends EditorHost {

    static List<String> kinds(List<EditTool> layers) {
        List<String> kinds = new ArrayList<>();
        for (EditTool layer : layers) {
            kinds.add(layer.getClass().getSimpleName()
                    + (layer instanceof StickerLayer ? "/" + ((StickerLayer) layer).content.getClass().getSimpleName() : ""));
        }
        return kinds;
    }

    @Test
    public void pageContentIsSavedWithTheJournal() throws Exception {
        EditAccountsActivity editor = newJournal();
        StickerTest.addSticker(editor);
        TextTest.addText(editor);
        BackgroundTest.pickBackground(editor);
        PaintTest.pick(editor, R.id.hand_tab);
        stroke(editor.editView);
        editor.findViewById(R.id.hand_finish).performClick();
        PaintTest.pick(editor, R.id.line_tab);
        stroke(editor.editView);
        editor.findViewById(R.id.line_finish).performClick();
        PhotoTest.addFramedPhoto(editor);
        List<String> onThePage = kinds(editor.editor.layers);
        assertEquals(6, onThePage.size());

        editor.findViewById(R.id.save).performClick();
        idle();
        Dialog title = shownDialog();
        ((EditText) title.findViewById(R.id.content)).setText("春游");
        title.findViewById(R.id.btn_right).performClick();
        waitUntil(() -> shownDialog() == null);
        Activity preview = follow(nextStarted());
        preview.findViewById(R.id.edit).performClick();
        idle();
        EditAccountsActivity reopened = (EditAccountsActivity) follow(nextStarted());

        assertEquals("春游", reopened.accounts.getTitle());
        assertEquals(onThePage, kinds(reopened.editor.layers));
        assertEquals("z1_t.png", reopened.editor.backgroundGenerator.headFileName);
    }
}
