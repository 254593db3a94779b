/*
 * Opens the two editor bench activities straight from intents and works the first one's page,
 * text, pen and background buttons, checking the editor session and the handwriting layer after
 * each. The pen is driven with EditorHost.stroke and the bench's undo and redo buttons. The second
 * test taps the selected drawing's frame corner in screen coordinates to make a copy, then checks
 * that undo on the original leaves the copy's paths alone.
 */
package com.lanbenia.obdedex.edit;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotSame;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.graphics.Matrix;
import android.os.Looper;
import android.os.SystemClock;
import android.view.MotionEvent;

import com.lanbenia.obdedex.R;
import com.lanbenia.obdedex.ui.activity.DemoActivity;
import com.lanbenia.obdedex.ui.activity.DemoActivity2;

import org.junit.Test;
import org.robolectric.RuntimeEnvironment;

import java.time.Duration;

import app.brush.HandwritingLayer;
import app.render.background.ColorBackground;
import app.render.content.text.TextContent;
import app.sticker.layer.StickerLayer;
import app.ui.dialog.EditTextDialogFragment;

/** The editor test benches, opened by intent: pages, text, pen and background actions. */
public class DemoTest extends EditorHost {

    @Test
    public void benchRunsPageTextPenAndBackgroundActions() throws Exception {
        DemoActivity demo = (DemoActivity) follow(new Intent(RuntimeEnvironment.getApplication(), DemoActivity.class));
        demo.findViewById(R.id.add_page).performClick();
        assertEquals(2, demo.editorSession.pageCount);
        // Reducing twice from two pages stops at one: the second click is refused and raises the
        // toast checked below.
        demo.findViewById(R.id.reduce_page).performClick();
        demo.findViewById(R.id.reduce_page).performClick();
        assertEquals(1, demo.editorSession.pageCount);
        assertEquals("最少保留一页", toast());

        demo.findViewById(R.id.add_text).performClick();
        // The dialog fragment is added by a fragment transaction, so the looper must idle before
        // findFragmentByTag can return it.
        idle();
        EditTextDialogFragment dialog = (EditTextDialogFragment) demo.getSupportFragmentManager().findFragmentByTag("addTextDialog");
        dialog.editText.setText("测试");
        dialog.getView().findViewById(R.id.btn_right).performClick();
        idle();
        StickerLayer text = (StickerLayer) demo.editorSession.findActiveLayer();
        assertEquals("测试", ((TextContent) text.content).text.text);

        demo.findViewById(R.id.start_handwriting).performClick();
        HandwritingLayer pen = demo.pageHandler;
        stroke(demo.editView);
        demo.findViewById(R.id.undo).performClick();
        // Undo while drawing empties paths; redo brings the stroke back, and stopping keeps
        // exactly that one path.
        assertTrue(pen.paths.isEmpty());
        demo.findViewById(R.id.redo).performClick();
        demo.findViewById(R.id.stop_handwriting).performClick();
        assertEquals(1, pen.paths.size());
        // 2 is the mode value the layer is expected to hold once handwriting has stopped.
        assertEquals(2, pen.mode);

        demo.findViewById(R.id.bg_change).performClick();
        assertTrue(demo.editorSession.layers.get(0) instanceof ColorBackground);
    }

    @Test
    public void undoOnTheBenchPenLeavesItsCopyAsItIs() throws Exception {
        DemoActivity demo = (DemoActivity) follow(new Intent(RuntimeEnvironment.getApplication(), DemoActivity.class));
        demo.findViewById(R.id.start_handwriting).performClick();
        HandwritingLayer pen = demo.pageHandler;
        stroke(demo.editView);
        demo.findViewById(R.id.stop_handwriting).performClick();
        // A single tap on the copy handle, at the top-right corner of the selected drawing's frame.
        Matrix toScreen = new Matrix(pen.userMatrix);
        toScreen.postConcat(demo.editorSession.computeMatrix(demo.editView.getTargetContext()));
        float[] corner = {pen.getBounds().right, pen.getBounds().top};
        toScreen.mapPoints(corner);
        long t = SystemClock.uptimeMillis();
        demo.editView.dispatchTouchEvent(MotionEvent.obtain(t, t, MotionEvent.ACTION_DOWN, corner[0], corner[1], 0));
        demo.editView.dispatchTouchEvent(MotionEvent.obtain(t, t + 50, MotionEvent.ACTION_UP, corner[0], corner[1], 0));
        // Advancing the clock 400 ms runs delayed looper messages, so a tap whose handling is
        // posted with a delay is delivered before the active layer is read.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(400));
        HandwritingLayer copy = (HandwritingLayer) demo.editorSession.findActiveLayer();
        assertNotSame(pen, copy);

        demo.findViewById(R.id.undo).performClick();
        // The copy keeps its own one-path list: undo empties only the original pen, so the two do
        // not share paths.
        assertTrue(pen.paths.isEmpty());
        assertEquals(1, copy.paths.size());
    }

    @Test
    public void secondBenchOpens() throws Exception {
        DemoActivity2 demo = (DemoActivity2) follow(new Intent(RuntimeEnvironment.getApplication(), DemoActivity2.class));
        assertFalse(demo.isFinishing());
    }
}
