/*
 * Clicks the layer and angle buttons on a fresh editor with nothing selected and checks that each
 * one only shows the refusal toast and leaves its panel hidden.
 */
package com.lanbenia.obdedex.edit;

import static org.junit.Assert.assertEquals;

import android.view.View;

import com.lanbenia.obdedex.R;
import com.lanbenia.obdedex.ui.activity.EditAccountsActivity;

import org.junit.Test;

/** Editing a layer with none selected is refused: "请先选中一个图层". */
public class LayerTest extends EditorHost {

    @Test
    public void layerAndAngleActionsNeedASelectedLayer() throws Exception {
        EditAccountsActivity editor = newJournal();
        for (int id : new int[]{R.id.layer, R.id.angle}) {
            editor.findViewById(id).performClick();
            assertEquals("请先选中一个图层", toast());
            // Resetting clears the recorded toast, so the second button's check cannot pass on the
            // first button's toast.
            org.robolectric.shadows.ShadowToast.reset();
        }
        assertEquals(View.GONE, editor.layerPanel.getVisibility());
        assertEquals(View.GONE, editor.anglePanel.getVisibility());
    }
}
