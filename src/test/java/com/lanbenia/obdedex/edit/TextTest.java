/*
 * Works the editor's text dialog: textDialog opens it, fonts opens the font list from the dialog's
 * font button as the editor's started-for-result screen, and addText types text, taps a row on the
 * text-colour page, picks a font and confirms. The tests then check the resulting text layer, that
 * a VIP font is refused, that reset on the font list restores the default typeface, that a double
 * tap on the layer reopens the dialog with its text, and that confirming empty text adds nothing.
 */
package com.lanbenia.obdedex.edit;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.graphics.Matrix;
import android.view.View;

import androidx.fragment.app.Fragment;
import androidx.recyclerview.widget.RecyclerView;

import com.lanbenia.obdedex.R;
import com.lanbenia.obdedex.ui.activity.EditAccountsActivity;
import com.lanbenia.obdedex.ui.activity.FontsActivity;

import org.junit.Test;

import java.io.File;

import app.layer.text.MutableTextLayer;
import app.pattern.ColorSelectFragment;
import app.ui.dialog.EditTextDialogFragment;

/** Text typed in the text dialog, in a picked colour and a font downloaded from the server. */
public class TextTest extends EditorHost {

    static EditTextDialogFragment textDialog(EditAccountsActivity editor) throws Exception {
        editor.findViewById(R.id.text).performClick();
        idle();
        // The dialog fragment is shown through a transaction, so it can be found by its tag only
        // after the idle above.
        return (EditTextDialogFragment) editor.getSupportFragmentManager().findFragmentByTag("addTextDialog");
    }

    static FontsActivity fonts(EditAccountsActivity editor, EditTextDialogFragment dialog) throws Exception {
        dialog.getView().findViewById(R.id.text_fonts).performClick();
        // The dialog's button starts the font list, but the result goes to the editor, so both
        // open and back use the editor as parent.
        FontsActivity fonts = open(editor);
        waitUntil(() -> ((RecyclerView) fonts.findViewById(R.id.data_list)).getAdapter().getItemCount() > 0);
        return fonts;
    }

    /** Text dialog → "周末野餐" in the fourth text colour and the first server font → confirm. */
    static MutableTextLayer addText(EditAccountsActivity editor) throws Exception {
        EditTextDialogFragment dialog = textDialog(editor);
        dialog.editText.setText("周末野餐");
        View root = dialog.getView();
        root.findViewById(R.id.text_color).performClick();
        idle();
        for (Fragment page : dialog.getChildFragmentManager().getFragments()) {
            // The dialog holds several colour pages; only the page with colorType 0 gets row 3
            // tapped, which is expected to give colour 0xFFFF6353.
            if (((ColorSelectFragment) page).colorType == 0) {
                tapRow(page.getView().findViewById(R.id.recy_color), 3);
            }
        }
        FontsActivity fonts = fonts(editor, dialog);
        tapRow(fonts.findViewById(R.id.data_list), 1);
        // The font is downloaded before the list finishes, so the wait polls isFinishing.
        waitUntil(fonts::isFinishing);
        back(editor, fonts);
        root.findViewById(R.id.btn_right).performClick();
        idle();
        return (MutableTextLayer) editor.editor.findActiveLayer();
    }

    @Test
    public void textInAPickedColourAndFontLandsOnThePage() throws Exception {
        EditAccountsActivity editor = newJournal();
        MutableTextLayer layer = addText(editor);
        assertTrue(editor.editor.layers.contains(layer));
        assertEquals("周末野餐", layer.textInfo.text);
        assertEquals(0xFFFF6353, layer.textInfo.color);
        assertTrue(new File(layer.textInfo.fontPath).length() > 0);
    }

    @Test
    public void vipFontStopsANonVipUser() throws Exception {
        EditAccountsActivity editor = newJournal();
        FontsActivity fonts = fonts(editor, textDialog(editor));
        tapRow(fonts.findViewById(R.id.data_list), 2);

        assertTrue(texts(shownDialog().getWindow().getDecorView()).contains(fonts.getString(R.string.vip_resource_tips_no_ad)));
        assertFalse(fonts.isFinishing());
        assertEquals(null, fonts.remoteDataSource);
    }

    @Test
    public void resetOnTheFontListGoesBackToTheSystemFont() throws Exception {
        EditAccountsActivity editor = newJournal();
        EditTextDialogFragment dialog = textDialog(editor);
        FontsActivity fonts = fonts(editor, dialog);
        tapRow(fonts.findViewById(R.id.data_list), 1);
        waitUntil(fonts::isFinishing);
        back(editor, fonts);
        assertTrue(new File(dialog.fontPath).exists());
        fonts = fonts(editor, dialog);
        fonts.findViewById(R.id.reset).performClick();
        // Reset finishes the list with a result that clears fontPath to "" and sets the text field
        // back to Typeface.DEFAULT.
        back(editor, fonts);
        assertEquals("", dialog.fontPath);
        assertEquals(android.graphics.Typeface.DEFAULT, dialog.editText.getTypeface());
    }

    @Test
    public void doubleTappedTextOpensAgainAndIsChanged() throws Exception {
        EditAccountsActivity editor = newJournal();
        MutableTextLayer layer = addText(editor);
        // The centre of the text box in layer coordinates goes through the layer matrix, then
        // postConcat adds the editor's page-to-view matrix, giving the screen point to double-tap.
        Matrix toScreen = new Matrix(layer.matrix);
        toScreen.postConcat(editor.editor.computeMatrix(editor.editView.getTargetContext()));
        float[] centre = {layer.textInfo.width / 2f, layer.textInfo.height / 2f};
        toScreen.mapPoints(centre);
        // doubleTap sends two down/up pairs 120 ms apart; this should reopen the dialog tagged
        // addTextDialog with the layer's text.
        doubleTap(editor.editView, centre[0], centre[1]);

        EditTextDialogFragment dialog = (EditTextDialogFragment) editor.getSupportFragmentManager().findFragmentByTag("addTextDialog");
        assertEquals("周末野餐", dialog.editText.getText().toString());
        dialog.editText.setText("周日野餐");
        dialog.getView().findViewById(R.id.btn_right).performClick();
        idle();
        assertEquals("周日野餐", ((MutableTextLayer) editor.editor.findActiveLayer()).textInfo.text);
        // Editing the text keeps the colour picked when the layer was added.
        assertEquals(0xFFFF6353, ((MutableTextLayer) editor.editor.findActiveLayer()).textInfo.color);
    }

    @Test
    public void emptyTextAddsNoLayer() throws Exception {
        EditAccountsActivity editor = newJournal();
        int layers = editor.editor.layers.size();
        EditTextDialogFragment dialog = textDialog(editor);
        // Confirming with nothing typed adds no layer but still closes the dialog.
        dialog.getView().findViewById(R.id.btn_right).performClick();
        idle();
        assertEquals(layers, editor.editor.layers.size());
        assertFalse(dialog.isAdded());
    }
}
