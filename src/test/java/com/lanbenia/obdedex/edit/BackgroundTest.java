/*
 * Drives the editor's background button through the background list and checks that picking row 1
 * sets the page's head and foot file names and puts an image background at layer index 0.
 * pickBackground is also reused by other tests.
 */
package com.lanbenia.obdedex.edit;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;

import com.lanbenia.obdedex.R;
import com.lanbenia.obdedex.ui.activity.BgActivity;
import com.lanbenia.obdedex.ui.activity.EditAccountsActivity;

import org.junit.Test;

import app.render.background.ImageBackground;

/** A background picked from the list replaces the page's background. */
public class BackgroundTest extends EditorHost {

    /** Background list → second background (z1) → back on the page. */
    static void pickBackground(EditAccountsActivity editor) throws Exception {
        editor.findViewById(R.id.bg).performClick();
        BgActivity backgrounds = open(editor);
        tapRow(backgrounds.recyclerView, 1);
        assertTrue(backgrounds.isFinishing());
        back(editor, backgrounds);
        // waitUntil gives up after 30 idle rounds without failing, so a background that never
        // arrives shows up in the assertions that follow.
        waitUntil(() -> editor.editor.backgroundGenerator.background != null);
    }

    @Test
    public void pickedBackgroundReplacesThePagesBackground() throws Exception {
        EditAccountsActivity editor = newJournal();
        pickBackground(editor);

        assertEquals("z1_t.png", editor.editor.backgroundGenerator.headFileName);
        assertEquals("z1_w.png", editor.editor.backgroundGenerator.footFileName);
        assertTrue(editor.editor.layers.get(0) instanceof ImageBackground);
        assertNotNull(editor.editor.backgroundGenerator.background);
    }
}
