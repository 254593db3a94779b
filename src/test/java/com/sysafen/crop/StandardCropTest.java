/*
 * Drives StandardCropActivity opened with an intent that carries only a file uri, using a 300×200
 * picture whose crop frame starts at ratio 1.5. The tests check the help fragment tagged
 * WorkingManualDialog on the first open, on later opens and after recreation. They also cover the
 * custom ratio dialog and reset, and a drag of the frame's right edge followed by the ok button,
 * whose intent to ResultActivity carries the cut as its data.
 */
package com.sysafen.crop;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import android.content.Intent;
import android.graphics.Bitmap;
import android.net.Uri;
import android.widget.EditText;
import android.widget.TextView;

import androidx.fragment.app.DialogFragment;

import com.lanbenia.obdedex.R;
import com.sysafen.crop.ui.activity.ResultActivity;
import com.sysafen.crop.ui.activity.StandardCropActivity;

import app.crop.standard.CropRectHandler;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;
import org.robolectric.android.controller.ActivityController;

/** Rectangle crop in the crop program, opened as its home opens it: a file uri, no type. */
@Config(application = com.sysafen.crop.InitApp.class)
public class StandardCropTest extends CropHost {

    /**
     * The intent sets data only, with no MIME type and no extras.
     */
    static StandardCropActivity standard(Uri uri) throws Exception {
        return open(new Intent(RuntimeEnvironment.getApplication(), StandardCropActivity.class).setData(uri));
    }

    /**
     * Width over height of the crop frame; for the 300×200 test picture it starts at 300 / 200 =
     * 1.5.
     */
    static float ratio(CropRectHandler frame) {
        return (frame.right - frame.left) / (frame.bottom - frame.top);
    }

    @Test
    public void helpShowsOnFirstUseAndOnRequest() throws Exception {
        Uri photo = Uri.fromFile(picture("p.png", 300, 200));
        StandardCropActivity first = standard(photo);
        // The first open shows help by itself; tapping tv_success removes the fragment.
        DialogFragment help = dialog(first, "WorkingManualDialog");
        assertNotNull(help);
        assertEquals("标准抠图操作指南", ((TextView) help.getView().findViewById(R.id.tv_title)).getText().toString());
        help.getView().findViewById(R.id.tv_success).performClick();
        idle();
        assertNull(dialog(first, "WorkingManualDialog"));

        // A second screen on the same photo shows no help until iv_show_dialog asks for it, so the
        // first open's shown-once state outlives that activity.
        StandardCropActivity second = standard(photo);
        assertNull(dialog(second, "WorkingManualDialog"));
        click(second, R.id.iv_show_dialog);
        assertNotNull(dialog(second, "WorkingManualDialog"));
        dialog(second, "WorkingManualDialog").dismiss();
        // Back has to finish the screen despite the back-to-home ad step named in the message.
        click(second, R.id.iv_back);
        assertTrue("back, past the back-to-home ad", second.isFinishing());
    }

    @Test
    public void helpShownWhenTheScreenIsRecreatedStillCloses() throws Exception {
        // The activity is built through a controller that the test keeps, so recreate() can
        // rebuild it with the help fragment still added. controller.get() then gives the new
        // instance, whose tv_success must still dismiss that fragment.
        ActivityController<StandardCropActivity> controller = Robolectric.buildActivity(StandardCropActivity.class,
                new Intent(RuntimeEnvironment.getApplication(), StandardCropActivity.class)
                        .setData(Uri.fromFile(picture("p.png", 300, 200)))).setup();
        idle();
        controller.recreate();
        idle();
        StandardCropActivity crop = controller.get();
        dialog(crop, "WorkingManualDialog").getView().findViewById(R.id.tv_success).performClick();
        idle();
        assertNull(dialog(crop, "WorkingManualDialog"));
    }

    @Test
    public void customRatioThenReset() throws Exception {
        StandardCropActivity crop = standard(Uri.fromFile(picture("p.png", 300, 200)));
        CropRectHandler frame = crop.cropView.cropFrame;
        assertEquals(1.5f, ratio(frame), 0.02f);

        // rb_rate0 opens CustomAspectRatioDialog. btn_yes with both fields empty leaves the dialog
        // added, while 2 and 1 set the frame to 2 / 1 = 2 and turn keepRatio on.
        click(crop, R.id.rb_rate0);
        DialogFragment custom = dialog(crop, "CustomAspectRatioDialog");
        custom.getView().findViewById(R.id.btn_yes).performClick();
        idle();
        assertTrue("empty fields keep the dialog", custom.isAdded());
        ((EditText) custom.getView().findViewById(R.id.aspect_ratio_width)).setText("2");
        ((EditText) custom.getView().findViewById(R.id.aspect_ratio_height)).setText("1");
        custom.getView().findViewById(R.id.btn_yes).performClick();
        idle();
        assertFalse(custom.isAdded());
        assertEquals(2f, ratio(frame), 0.02f);
        assertTrue(frame.keepRatio);

        // Reset restores the starting 1.5 ratio and turns keepRatio off.
        click(crop, R.id.iv_reset);
        assertEquals(1.5f, ratio(frame), 0.02f);
        assertFalse(frame.keepRatio);
    }

    @Test
    public void draggingTheRightEdgeCutsTheLeftPart() throws Exception {
        StandardCropActivity crop = standard(Uri.fromFile(picture("p.png", 300, 200)));
        CropRectHandler frame = crop.cropView.cropFrame;
        float width = frame.right - frame.left;
        // Drags from the middle of the right edge, leftward by half the frame width, in 5 steps;
        // the width should halve to within 5%.
        drag(crop.cropView, frame.right, (frame.top + frame.bottom) / 2, -width / 2, 0, 5);
        assertEquals(width / 2, frame.right - frame.left, width * 0.05f);

        // ok starts ResultActivity with no EXTRA_OBDEDEX_FROM. The cut is 300 / 2 = 150 wide and
        // keeps the full 200 height, each within 4 pixels.
        click(crop, R.id.ok);
        Intent result = next();
        assertEquals(ResultActivity.class.getName(), result.getComponent().getClassName());
        assertNull(result.getStringExtra("EXTRA_OBDEDEX_FROM"));
        Bitmap cut = decode(result.getData());
        assertEquals(150, cut.getWidth(), 4);
        assertEquals(200, cut.getHeight(), 4);
    }
}
