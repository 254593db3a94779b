/*
 * Covers the paint flow: the paint button opens the paint screen for a result, a tab and its first
 * row pick a brush, and the returned result leaves editor.currentPaint holding a new handwriting
 * layer. Tests then draw with EditorHost.stroke, use the hand or line panel's undo, redo and
 * finish buttons, and check the brush type, the path counts and whether the layer joined the
 * editor's layers. One test saves a path to JSON under a German default locale.
 */
package com.lanbenia.obdedex.edit;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;

import android.view.View;

import androidx.fragment.app.Fragment;
import androidx.recyclerview.widget.RecyclerView;

import com.lanbenia.obdedex.R;
import com.lanbenia.obdedex.ui.activity.EditAccountsActivity;
import com.lanbenia.obdedex.ui.activity.PaintActivity;

import org.json.JSONObject;
import org.junit.Test;

import java.util.Locale;

import app.brush.HandwritingBrush;
import app.brush.HandwritingLayer;
import app.brush.HandwritingPath;
import app.brush.IconBrush;
import app.brush.IconLineBrush;
import app.brush.LineBrush;
import app.pattern.ColorSelectFragment;

/** Stamps, tapes, pens and straight lines picked on the paint screen and drawn on the page. */
public class PaintTest extends EditorHost {

    /** Paint screen → tab → first item: the editor in paint mode with the new layer. */
    static HandwritingLayer pick(EditAccountsActivity editor, int tab) throws Exception {
        editor.findViewById(R.id.paint).performClick();
        PaintActivity paint = open(editor);
        paint.findViewById(tab).performClick();
        idle();
        assertTrue(paint.findViewById(tab).isSelected());
        // The visible tab's fragment is found under the tag "f" plus the pager's current item; its
        // list fills asynchronously, hence the wait below.
        Fragment page = paint.getSupportFragmentManager().findFragmentByTag("f" + paint.viewPager.getCurrentItem());
        RecyclerView list = page.getView().findViewById(R.id.recycler_view);
        waitUntil(() -> list.getAdapter().getItemCount() > 0);
        tapRow(list, 0);
        // Tapping a row finishes the paint screen at once; back then hands its result to the
        // editor, after which currentPaint holds the new layer.
        assertTrue(paint.isFinishing());
        back(editor, paint);
        return editor.currentPaint;
    }

    @Test
    public void stampStrokeWithUndoAndRedoStaysOnThePage() throws Exception {
        EditAccountsActivity editor = newJournal();
        HandwritingLayer stamps = pick(editor, R.id.hand_tab);
        assertTrue(stamps.brush instanceof IconBrush);
        assertEquals(View.VISIBLE, editor.handPanel.getVisibility());

        stroke(editor.editView);
        assertEquals(1, stamps.paths.size());
        // hand_undo and hand_redo act on the stamp layer's paths, taking the count from 1 to 0 and
        // back to 1.
        editor.findViewById(R.id.hand_undo).performClick();
        assertEquals(0, stamps.paths.size());
        editor.findViewById(R.id.hand_redo).performClick();
        assertEquals(1, stamps.paths.size());
        editor.findViewById(R.id.hand_finish).performClick();

        assertNull(editor.currentPaint);
        assertTrue(editor.editor.layers.contains(stamps));
        assertEquals(View.VISIBLE, editor.mainBottomBar.getVisibility());
    }

    @Test
    public void penStrokeInAPickedColourAndWidth() throws Exception {
        EditAccountsActivity editor = newJournal();
        HandwritingLayer pen = pick(editor, R.id.line_tab);
        editor.findViewById(R.id.tab_line_color).performClick();
        idle();
        ColorSelectFragment colours = (ColorSelectFragment) editor.getSupportFragmentManager().findFragmentByTag("SelectColorFragment");
        // Row 1 of the colour list is the row expected to give brush colour 0xFFFF6353.
        tapRow(colours.getView().findViewById(R.id.recy_color), 1);
        // Progress 100 is expected to map to a brush width of 0.1, checked below with a 0.0001
        // tolerance.
        editor.paintProgressBar.setProgress(100);
        stroke(editor.editView);
        editor.findViewById(R.id.line_finish).performClick();

        HandwritingBrush brush = (HandwritingBrush) pen.brush;
        assertEquals(0xFFFF6353, brush.color);
        assertEquals(0.1f, brush.width, 0.0001f);
        assertEquals(1, pen.paths.size());
        assertTrue(editor.editor.layers.contains(pen));
    }

    @Test
    public void tapeAndStraightLineStrokesStayOnThePage() throws Exception {
        EditAccountsActivity editor = newJournal();
        HandwritingLayer tape = pick(editor, R.id.tapes_tab);
        assertTrue(tape.brush instanceof IconLineBrush);
        stroke(editor.editView);
        // Tapes finish through the hand panel and straight lines through the line panel, the same
        // buttons used for stamps and pens.
        editor.findViewById(R.id.hand_finish).performClick();
        idle();
        HandwritingLayer straight = pick(editor, R.id.straight_tab);
        assertTrue(straight.brush instanceof LineBrush);
        stroke(editor.editView);
        editor.findViewById(R.id.line_finish).performClick();

        assertEquals(1, tape.paths.size());
        assertEquals(1, straight.paths.size());
        assertTrue(editor.editor.layers.containsAll(java.util.Arrays.asList(tape, straight)));
    }

    @Test
    public void aStrokeIsSavedWithPointDecimalsWhereDecimalsTakeACommaToo() throws Exception {
        Locale locale = Locale.getDefault();
        // The German locale writes decimals with a comma, so a point saved through
        // locale-dependent formatting would break the comma split below. The finally block
        // restores the default so later tests are unaffected.
        Locale.setDefault(Locale.GERMANY);
        try {
            EditAccountsActivity editor = newJournal();
            HandwritingLayer pen = pick(editor, R.id.line_tab);
            stroke(editor.editView);
            HandwritingPath path = (HandwritingPath) pen.paths.get(0);
            JSONObject saved = new JSONObject();
            path.toJson(saved, null);
            // Each saved point is a string "x,y"; index 1 is the second point, and splitting it on
            // the comma must give its x and y back.
            String[] point = saved.getJSONArray("points").getString(1).split(",");
            assertEquals(path.points.get(1).x, Float.parseFloat(point[0]), 0.0001f);
            assertEquals(path.points.get(1).y, Float.parseFloat(point[1]), 0.0001f);
        } finally {
            Locale.setDefault(locale);
        }
    }

    @Test
    public void finishingWithoutDrawingAddsNothing() throws Exception {
        EditAccountsActivity editor = newJournal();
        int layers = editor.editor.layers.size();
        HandwritingLayer pen = pick(editor, R.id.line_tab);
        // With no stroke drawn, finishing must not add the picked layer, so the layer count stays
        // at its value from before the pick.
        editor.findViewById(R.id.line_finish).performClick();
        assertFalse(editor.editor.layers.contains(pen));
        assertEquals(layers, editor.editor.layers.size());
    }
}
