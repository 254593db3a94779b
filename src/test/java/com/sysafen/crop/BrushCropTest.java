/*
 * Drives the brush cut-out screen with taps and drags on a picture that is white all over, and
 * checks each step by reading the view's undo and redo stacks, its brush config and its overlay
 * state. brush() opens the screen and waits until the mask load has ended with no shapes, so every
 * test starts from an empty cut. stroke() finds the brush handle on screen through the overlay's
 * own bitmap and matrix, then drags it. alert() reads the texts of the dialog now showing, so a
 * test can check what ok says when nothing is cut. Each test dismisses an alert before going on,
 * because alert() only looks at the latest dialog.
 */
package com.sysafen.crop;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import android.app.Dialog;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.Color;
import android.graphics.Matrix;
import android.net.Uri;
import android.os.SystemClock;
import android.view.MotionEvent;

import com.draveto.module.crop.brushcrop.BrushCropView;
import com.google.android.material.slider.Slider;
import com.lanbenia.obdedex.R;
import com.sysafen.crop.ui.activity.BrushCropActivity;
import com.sysafen.crop.ui.activity.ResultActivity;

import org.junit.Test;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowDialog;

/**
 * Brush cut-out in the crop program by hand: a picture all of one colour has no subject, so the
 * automatic mask is empty and the user cuts and erases with the brush.
 */
@Config(application = com.sysafen.crop.InitApp.class)
public class BrushCropTest extends CropHost {

    /**
     * The middle square is drawn white too, so the whole 300 x 300 picture is one colour. The two
     * asserts confirm that the loading dialog is gone and that the automatic mask found no shape
     * before any brush work.
     */
    static BrushCropActivity brush() throws Exception {
        Uri photo = Uri.fromFile(picture("p.png", 300, 300, Color.WHITE));
        BrushCropActivity crop = open(new Intent(RuntimeEnvironment.getApplication(), BrushCropActivity.class).setData(photo));
        assertNull("mask load ended", dialog(crop, "loadingDialog"));
        assertEquals(0, crop.cropView.maskLayout.shapes.size());
        return crop;
    }

    /** Drags the brush handle (its right third) by (dx, dy): the brush circle draws a stroke. */
    static void stroke(BrushCropView view, float dx, float dy) throws Exception {
        Bitmap handle = view.mCropOverlay.getHandleBitmap(view.mCropConfig);
        Matrix m = view.mCropOverlay.getHandleMatrix(view.mCropConfig);
        // The touch point is 85% across the handle bitmap and halfway down it, then mapped through
        // the handle matrix into view coordinates. The drag therefore lands on the handle however
        // the overlay has placed, scaled or rotated it; for a handle 120 wide and 40 high the
        // point is (102, 20) before mapping.
        float[] p = {handle.getWidth() * 0.85f, handle.getHeight() / 2f};
        m.mapPoints(p);
        drag(view, p[0], p[1], dx, dy, 8);
    }

    /**
     * Joins all texts of the latest dialog with "|", or gives an empty string when no dialog is
     * showing, so callers can use contains() and print the texts as the assert message.
     */
    static String alert() {
        Dialog dialog = ShadowDialog.getLatestDialog();
        return dialog != null && dialog.isShowing() ? String.join("|", texts(dialog.getWindow().getDecorView())) : "";
    }

    @Test
    public void cutByHandIsSaved() throws Exception {
        BrushCropActivity crop = brush();
        // With nothing cut, ok must show the empty-cut alert and start no result screen.
        click(crop, R.id.ok);
        assertTrue(alert(), alert().contains("暂无抠图"));
        assertNull(next());
        // Dismissed so that later alert() calls no longer find this dialog showing.
        ShadowDialog.getLatestDialog().dismiss();

        // One drag leaves one undo entry, of type 1, the type a stroke gets in the default mode.
        stroke(crop.cropView, -60, 0);
        assertEquals(1, crop.cropView.undoStack.size());
        assertEquals(1, crop.cropView.undoStack.peek().type);
        click(crop, R.id.ok);
        Intent result = next();
        assertEquals(ResultActivity.class.getName(), result.getComponent().getClassName());
        assertEquals("brush", result.getStringExtra("EXTRA_RESULT_FROM"));
        Bitmap cut = decode(result.getData());
        assertTrue(cut.getWidth() > 0 && cut.getHeight() > 0);
        assertNotEquals(0, Color.alpha(cut.getPixel(cut.getWidth() / 2, cut.getHeight() / 2)));
    }

    @Test
    public void eraseUndoRedoResetAndSize() throws Exception {
        BrushCropActivity crop = brush();
        BrushCropView view = crop.cropView;
        ((Slider) crop.findViewById(R.id.slider)).setValue(160);
        assertEquals(160f, view.mCropConfig.size, 0f);
        stroke(view, -60, 0);
        // Width of the cut stroke at size 160, kept to compare the erase stroke against.
        float cutWidth = view.undoStack.peek().width;

        click(crop, R.id.btn_erase);
        assertEquals(2, view.mCropConfig.mode);
        ((Slider) crop.findViewById(R.id.slider)).setValue(200);
        // Two opposite erase strokes go over the cut stroke and back, leaving nothing cut, and
        // together with it make three undo entries.
        stroke(view, 60, 0);
        stroke(view, -60, 0);
        assertEquals(3, view.undoStack.size());
        assertEquals(2, view.undoStack.peek().type);
        // Stroke width scales with brush size: at 200 against 160 the erase width is cutWidth *
        // 1.25, so 40 becomes 50, within half a pixel.
        assertEquals(cutWidth * 200 / 160, view.undoStack.peek().width, 0.5f);
        click(crop, R.id.ok);
        assertTrue("all erased: " + alert(), alert().contains("暂无抠图"));
        ShadowDialog.getLatestDialog().dismiss();

        // Two undos move both erase strokes to the redo stack (undo 1, redo 2); one redo brings
        // one back (undo 2, redo 1).
        click(crop, R.id.iv_revocation);
        click(crop, R.id.iv_revocation);
        assertEquals(1, view.undoStack.size());
        assertEquals(2, view.redoStack.size());
        click(crop, R.id.iv_return);
        assertEquals(2, view.undoStack.size());
        assertEquals(1, view.redoStack.size());
        click(crop, R.id.btn_cut);
        assertEquals(1, view.mCropConfig.mode);
        // Any new stroke clears the redo stack.
        stroke(view, 0, 60);
        assertEquals("a new stroke drops the redo", 0, view.redoStack.size());

        // Reset clears both stacks, so ok shows the empty-cut alert again.
        click(crop, R.id.iv_reset);
        assertEquals(0, view.undoStack.size());
        assertEquals(0, view.redoStack.size());
        click(crop, R.id.ok);
        assertTrue(alert().contains("暂无抠图"));
    }

    @Test
    public void rotateAndPreviewWhilePressed() throws Exception {
        BrushCropActivity crop = brush();
        BrushCropView view = crop.cropView;
        float rotation = view.mCropOverlay.rotation;
        // A single down on the rotate button turns the overlay by 30 degrees.
        press(crop, R.id.btn_rotate, MotionEvent.ACTION_DOWN);
        assertEquals(rotation + 30, view.mCropOverlay.rotation, 0f);
        // While preview is held the picture paint is opaque (255) and the overlay hidden; on
        // release the paint goes back to alpha 100 and the overlay shows again.
        press(crop, R.id.btn_preview, MotionEvent.ACTION_DOWN);
        assertEquals(255, view.bitmapPaint.getAlpha());
        assertTrue(!view.mCropOverlay.visible);
        press(crop, R.id.btn_preview, MotionEvent.ACTION_UP);
        assertEquals(100, view.bitmapPaint.getAlpha());
        assertTrue(view.mCropOverlay.visible);
    }

    /**
     * Sends one touch of the given action at (5, 5) inside the button, for buttons that react to
     * down and up rather than to a click.
     */
    static void press(BrushCropActivity crop, int id, int action) throws Exception {
        long t = SystemClock.uptimeMillis();
        crop.findViewById(id).dispatchTouchEvent(MotionEvent.obtain(t, t, action, 5, 5, 0));
        idle();
    }
}
