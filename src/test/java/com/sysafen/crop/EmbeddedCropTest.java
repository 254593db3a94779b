package com.sysafen.crop;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;

import com.lanbenia.obdedex.R;
import com.lanbenia.obdedex.ui.activity.CropActivity;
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
        intent.putExtra("EXTRA_SELECT_LOCAL_IMG_PATH", photo.getAbsolutePath());
        return open(intent);
    }

    /** Hands the crop screen's result to the page that started it for result, as the system does. */
    static Intent returnTo(CropActivity page, ShadowActivity.IntentForResult request, Activity cropScreen) throws Exception {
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
        assertEquals(7, request.requestCode);
        assertEquals("StandardCropActivity", request.intent.getType());

        StandardCropActivity crop = open(request.intent);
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
        String path = returnTo(page, request, crop).getStringExtra("EXTRA_CROP_LOCAL_IMG_PATH");
        Bitmap back = BitmapFactory.decodeFile(path);
        assertNotNull(path, back);
        assertEquals(cut.getWidth(), back.getWidth());
    }
}
