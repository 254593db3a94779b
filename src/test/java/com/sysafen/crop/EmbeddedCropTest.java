/*
 * Checks that each crop screen opened for result from the journal editor's CropActivity hands its
 * picture back, and that the page then finishes with RESULT_OK and a file path extra. cropPage()
 * opens the page on a local file path. Each test taps a crop kind, opens the intent that was
 * started, crops, presses use on ResultActivity, and then returnTo() passes the crop screen's
 * result to the page. The started intent's type carries the crop screen's name, and the result
 * screen is told where the cut came from.
 */
package com.sysafen.crop;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Color;
import android.net.Uri;
import android.view.View;

import com.lanbenia.obdedex.R;
import com.lanbenia.obdedex.ui.activity.CropActivity;
import com.sysafen.crop.ui.activity.BrushCropActivity;
import com.sysafen.crop.ui.activity.PathCropActivity;
import com.sysafen.crop.ui.activity.ResultActivity;
import com.sysafen.crop.ui.activity.StandardCropActivity;

import org.junit.Test;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowActivity;

import java.io.File;

/** The crop screens opened from the journal editor's CropActivity, their result going back to it. */
public class EmbeddedCropTest extends CropHost {

    /** The journal editor's crop page for a picked photo, as CropStartTask opens it. */
    static CropActivity cropPage(File photo) throws Exception {
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), CropActivity.class);
        // The page reads the photo's absolute file path from this extra, not from the intent data.
        intent.putExtra("EXTRA_SELECT_LOCAL_IMG_PATH", photo.getAbsolutePath());
        return open(intent);
    }

    /** Hands the crop screen's result to the page that started it for result, as the system does. */
    static Intent returnTo(CropActivity page, ShadowActivity.IntentForResult request, Activity cropScreen) throws Exception {
        // The crop screen must already be finishing; its code and intent are delivered under the
        // original request, and the page must then finish with RESULT_OK.
        assertTrue(cropScreen.isFinishing());
        shadowOf(page).receiveResult(request.intent, shadowOf(cropScreen).getResultCode(), shadowOf(cropScreen).getResultIntent());
        idle();
        assertTrue(page.isFinishing());
        assertEquals(Activity.RESULT_OK, shadowOf(page).getResultCode());
        return shadowOf(page).getResultIntent();
    }

    @Test
    public void squareCropComesBackToThePage() throws Exception {
        CropActivity page = cropPage(picture("photo.png", 300, 200));
        click(page, R.id.standard_crop);
        ShadowActivity.IntentForResult request = shadowOf(page).getNextStartedActivityForResult();
        // The standard crop is started with request code 7 and a type naming the screen.
        assertEquals(7, request.requestCode);
        assertEquals("StandardCropActivity", request.intent.getType());

        StandardCropActivity crop = open(request.intent);
        // After rb_rate1 the cut comes out square: width and height differ by at most one pixel.
        click(crop, R.id.rb_rate1);
        click(crop, R.id.ok);
        Intent toResult = next();
        assertEquals(ResultActivity.class.getName(), toResult.getComponent().getClassName());
        assertEquals("standard", toResult.getStringExtra("EXTRA_RESULT_FROM"));
        Bitmap cut = decode(toResult.getData());
        assertTrue(cut.getWidth() + "x" + cut.getHeight(), Math.abs(cut.getWidth() - cut.getHeight()) <= 1);

        ResultActivity result = open(toResult);
        click(result, R.id.tv_use);
        assertTrue(result.isFinishing());
        // The page returns the cut as a file path whose decoded width matches the cut sent to the
        // result screen.
        String path = returnTo(page, request, crop).getStringExtra("EXTRA_CROP_LOCAL_IMG_PATH");
        Bitmap back = BitmapFactory.decodeFile(path);
        assertNotNull(path, back);
        assertEquals(cut.getWidth(), back.getWidth());
    }

    @Test
    public void customShapeCutComesBackToThePage() throws Exception {
        CropActivity page = cropPage(picture("photo.png", 300, 300));
        click(page, R.id.shape);
        // Row 1 of the shape list opens the free-path screen, which hides its footer when started
        // this way.
        ComposeTest.tapRow(page.recyclerView, 1);
        ShadowActivity.IntentForResult request = shadowOf(page).getNextStartedActivityForResult();
        assertEquals("PathCropActivity", request.intent.getType());

        PathCropActivity crop = open(request.intent);
        assertEquals(View.GONE, crop.findViewById(R.id.footer).getVisibility());
        PathCropTest.drawLoop(crop.cropView);
        click(crop, R.id.ok);
        Intent toResult = next();
        // From the page, the result screen is told the crop screen's class name in
        // EXTRA_OBDEDEX_FROM.
        assertEquals("PathCropActivity", toResult.getStringExtra("EXTRA_OBDEDEX_FROM"));
        ResultActivity result = open(toResult);
        click(result, R.id.tv_use);
        String path = returnTo(page, request, crop).getStringExtra("EXTRA_CROP_LOCAL_IMG_PATH");
        Bitmap back = BitmapFactory.decodeFile(path);
        // The loop drawn round the middle keeps the red square, so the returned cut's centre pixel
        // is red.
        assertEquals(Color.RED, back.getPixel(back.getWidth() / 2, back.getHeight() / 2));
    }

    @Test
    public void brushCutOutComesBackToThePage() throws Exception {
        CropActivity page = cropPage(picture("photo.png", 300, 300));
        click(page, R.id.brush_crop);
        // Without VIP the brush button shows the VIP dialog and starts nothing.
        assertNull("not VIP: the VIP prompt, no crop screen", shadowOf(page).getNextStartedActivityForResult());
        assertTrue(page.vipDialog.isShowing());
        page.vipDialog.dismiss();

        // Past the VIP check (a VIP login is issues 11/12's): the brush screen as the page opens it.
        Uri photo = common.util.FileUtils.toUri(app.backup.MediaUtils2.getAccountImageFile(page, page.imagePath));
        // Starts the brush screen as the page would after that check: the page's image path mapped
        // through getAccountImageFile to a uri, a type naming the screen, and request code 7.
        page.startActivityForResult(new Intent(page, BrushCropActivity.class).setDataAndType(photo, "BrushCropActivity"), 7);
        ShadowActivity.IntentForResult request = shadowOf(page).getNextStartedActivityForResult();
        BrushCropActivity crop = open(request.intent);
        // One stroke gives a non-empty cut, so ok goes on to the result screen.
        BrushCropTest.stroke(crop.cropView, -60, 0);
        click(crop, R.id.ok);
        Intent toResult = next();
        assertEquals("BrushCropActivity", toResult.getStringExtra("EXTRA_OBDEDEX_FROM"));
        ResultActivity result = open(toResult);
        click(result, R.id.tv_use);
        String path = returnTo(page, request, crop).getStringExtra("EXTRA_CROP_LOCAL_IMG_PATH");
        assertNotNull(BitmapFactory.decodeFile(path));
    }
}
