/*
 * Tests the free-path crop screen: a loop drawn by touch events is cut out and sent to the result
 * screen, a mix of fingers going down and up does not stop later drawing, and ok with no path or
 * after reset goes nowhere. drawLoop() draws a square loop around the view's centre whose side is
 * a quarter of the view's shorter side. fingers() builds one multi-pointer event, so that pointer
 * ids and the acting index can be set by hand.
 */
package com.sysafen.crop;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.Color;
import android.net.Uri;
import android.os.SystemClock;
import android.view.MotionEvent;
import android.view.View;

import com.draveto.module.crop.pathcrop.PathCropView;
import com.lanbenia.obdedex.R;
import com.sysafen.crop.ui.activity.PathCropActivity;
import com.sysafen.crop.ui.activity.ResultActivity;

import org.junit.Test;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;

/** Free-path crop in the crop program: a finger draws the outline, the inside is cut out. */
@Config(application = com.sysafen.crop.InitApp.class)
public class PathCropTest extends CropHost {

    static PathCropActivity pathCrop() throws Exception {
        // The 300 x 300 picture with a red middle square, opened directly rather than for result,
        // so the footer shows.
        Uri photo = Uri.fromFile(picture("p.png", 300, 300));
        return open(new Intent(RuntimeEnvironment.getApplication(), PathCropActivity.class).setData(photo));
    }

    /** A closed loop round the middle of the view: right, down, left, up. */
    static void drawLoop(PathCropView view) throws Exception {
        // Side s is a quarter of the shorter side, and the top-left corner centres the square: in
        // a 1080 x 1920 view s is 270 and the corner is (405, 825).
        float w = view.getWidth(), h = view.getHeight(), s = Math.min(w, h) / 4;
        float x = w / 2 - s / 2, y = h / 2 - s / 2;
        long t = android.os.SystemClock.uptimeMillis();
        float[][] points = {{x, y}, {x + s, y}, {x + s, y + s}, {x, y + s}, {x, y}};
        view.dispatchTouchEvent(android.view.MotionEvent.obtain(t, t, android.view.MotionEvent.ACTION_DOWN, x, y, 0));
        // Each corner in turn, ending back at the start, gets four moves 1 to 4 pixels right of
        // it, so the path runs through every corner and ends beside where it began.
        for (float[] p : points) {
            for (int i = 1; i <= 4; i++) {
                t += 20;
                view.dispatchTouchEvent(android.view.MotionEvent.obtain(t, t, android.view.MotionEvent.ACTION_MOVE, p[0] + i, p[1], 0));
            }
        }
        // Lifting at the start point closes the loop, which puts the view in preview mode with a
        // cut layer.
        view.dispatchTouchEvent(android.view.MotionEvent.obtain(t, t + 20, android.view.MotionEvent.ACTION_UP, x, y, 0));
        idle();
    }

    @Test
    public void drawnOutlineIsCutOut() throws Exception {
        PathCropActivity crop = pathCrop();
        assertEquals(View.VISIBLE, crop.findViewById(R.id.footer).getVisibility());
        drawLoop(crop.cropView);
        assertNotNull(crop.cropView.cutLayout);
        assertEquals(PathCropView.CropMode.PREVIEW, crop.cropView.mode);

        click(crop, R.id.ok);
        Intent result = next();
        assertEquals(ResultActivity.class.getName(), result.getComponent().getClassName());
        assertEquals("shape", result.getStringExtra("EXTRA_RESULT_FROM"));
        Bitmap cut = decode(result.getData());
        // The cut is cropped to the loop, smaller than the 300 x 300 source, with the red square
        // at its centre.
        assertTrue(cut.getWidth() < 300 && cut.getHeight() < 300);
        assertEquals(Color.RED, cut.getPixel(cut.getWidth() / 2, cut.getHeight() / 2));
    }

    @Test
    public void aFingerPutDownAfterTheFirstOfTwoLiftsIsTracked() throws Exception {
        PathCropActivity crop = pathCrop();
        // Finger 0 goes down, finger 1 joins, finger 0 lifts, finger 2 joins at index 1 and lifts,
        // and finger 1 lifts last; after this mix of ids and indexes the view must still cut a
        // full loop.
        fingers(crop.cropView, MotionEvent.ACTION_DOWN, 0, 0);
        fingers(crop.cropView, MotionEvent.ACTION_POINTER_DOWN, 1, 0, 1);
        fingers(crop.cropView, MotionEvent.ACTION_POINTER_UP, 0, 0, 1);
        fingers(crop.cropView, MotionEvent.ACTION_POINTER_DOWN, 1, 1, 2);
        fingers(crop.cropView, MotionEvent.ACTION_POINTER_UP, 1, 1, 2);
        fingers(crop.cropView, MotionEvent.ACTION_UP, 0, 1);
        drawLoop(crop.cropView);
        assertNotNull(crop.cropView.cutLayout);
    }

    /** One event of a touch by the fingers of the given ids, the one at index acting, side by side. */
    static void fingers(View view, int action, int index, int... ids) {
        MotionEvent.PointerProperties[] properties = new MotionEvent.PointerProperties[ids.length];
        MotionEvent.PointerCoords[] coords = new MotionEvent.PointerCoords[ids.length];
        for (int i = 0; i < ids.length; i++) {
            properties[i] = new MotionEvent.PointerProperties();
            properties[i].id = ids[i];
            properties[i].toolType = MotionEvent.TOOL_TYPE_FINGER;
            coords[i] = new MotionEvent.PointerCoords();
            // Each pointer sits 40 pixels further right per id, at mid height, so the fingers
            // never share a point.
            coords[i].x = view.getWidth() / 4f + 40 * ids[i];
            coords[i].y = view.getHeight() / 2f;
        }
        long t = SystemClock.uptimeMillis();
        // The acting pointer's index is packed into the action bits; pressure and size are 1 and
        // the remaining fields are 0.
        view.dispatchTouchEvent(MotionEvent.obtain(t, t, action | index << MotionEvent.ACTION_POINTER_INDEX_SHIFT,
                ids.length, properties, coords, 0, 0, 1, 1, 0, 0, 0, 0));
    }

    @Test
    public void nothingDrawnSavesNothingAndResetClears() throws Exception {
        PathCropActivity crop = pathCrop();
        // With nothing drawn, ok starts no screen and leaves no loading dialog.
        click(crop, R.id.ok);
        assertNull(next());
        assertNull(dialog(crop, "loadingDialog"));

        drawLoop(crop.cropView);
        // Reset drops the cut layer and the manual helper and returns to cut mode, so ok again
        // does nothing and the screen stays open.
        click(crop, R.id.iv_reset);
        assertNull(crop.cropView.cutLayout);
        assertNull(crop.manualHelper);
        assertEquals(PathCropView.CropMode.CUT, crop.cropView.mode);
        click(crop, R.id.ok);
        assertNull(next());
        assertFalse(crop.isFinishing());
    }
}
