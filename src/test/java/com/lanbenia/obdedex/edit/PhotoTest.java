/*
 * Tests the photo flow from the editor's image button. The gallery's launch is only checked; the
 * pick is made by calling its static result listener with a PNG written to the app's DCIM folder.
 * That opens CropActivity for a result, where tests tap a frame or shape row, the standard or
 * brush crop buttons, or finish at once, and check the path returned in EXTRA_CROP_LOCAL_IMG_PATH.
 * addFramedPhoto returns the active sticker layer once the result reaches the editor.
 */
package com.lanbenia.obdedex.edit;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.net.Uri;
import android.graphics.Color;

import com.lanbenia.obdedex.R;
import com.lanbenia.obdedex.ui.activity.CropActivity;
import com.lanbenia.obdedex.ui.activity.EditAccountsActivity;
import com.sysafen.crop.ui.activity.StandardCropActivity;
import com.luck.picture.lib.config.PictureSelectionConfig;
import com.sysafen.crop.ui.activity.StandardCropActivity;
import com.luck.picture.lib.entity.LocalMedia;

import org.junit.Test;

import java.io.File;
import java.io.FileOutputStream;
import java.util.Collections;

import app.sticker.layer.StickerLayer;

/**
 * A photo picked in the gallery, given a frame on the crop screen, lands on the page. The
 * gallery (PictureSelector) lists the phone's MediaStore, which the host has not: the test picks
 * the photo through the result listener the app handed the gallery.
 */
public class PhotoTest extends EditorHost {

    /**
     * Writes a 300×200 PNG filled with one known colour, so the pixels of a cut result can be
     * compared against it.
     */
    static File photo(EditAccountsActivity editor) throws Exception {
        File file = new File(editor.getExternalFilesDir("DCIM"), "picnic.png");
        Bitmap bitmap = Bitmap.createBitmap(300, 200, Bitmap.Config.ARGB_8888);
        bitmap.eraseColor(Color.rgb(90, 160, 220));
        try (FileOutputStream out = new FileOutputStream(file)) {
            bitmap.compress(Bitmap.CompressFormat.PNG, 100, out);
        }
        return file;
    }

    static CropActivity pickPhoto(EditAccountsActivity editor) throws Exception {
        idle();
        editor.findViewById(R.id.img).performClick();
        // The gallery itself never runs; only its launch is checked.
        assertEquals("com.luck.picture.lib.PictureSelectorActivity",
                shadowOf(editor).getNextStartedActivity().getComponent().getClassName());
        LocalMedia media = new LocalMedia();
        media.setPath(photo(editor).getAbsolutePath());
        // The app answers this result by starting the crop screen for a result, which open picks
        // up after the idle.
        PictureSelectionConfig.listener.onResult(Collections.singletonList(media));
        idle();
        CropActivity crop = open(editor);
        // The crop screen's option adapter is created later, so its rows can be tapped only once
        // it exists.
        waitUntil(() -> crop.optionAdapter != null);
        return crop;
    }

    /** Gallery → photo → crop screen → first frame → finish → back on the page. */
    static StickerLayer addFramedPhoto(EditAccountsActivity editor) throws Exception {
        CropActivity crop = pickPhoto(editor);
        tapRow(crop.recyclerView, 1);
        crop.findViewById(R.id.finish).performClick();
        waitUntil(crop::isFinishing);
        String path = shadowOf(crop).getResultIntent().getStringExtra("EXTRA_CROP_LOCAL_IMG_PATH");
        // Picking a frame must produce a new file, so the returned path differs from the selected
        // photo's path.
        assertNotEquals(crop.getIntent().getStringExtra("EXTRA_SELECT_LOCAL_IMG_PATH"), path);
        back(editor, crop);
        return (StickerLayer) editor.editor.findActiveLayer();
    }

    @Test
    public void framedPhotoLandsOnThePage() throws Exception {
        EditAccountsActivity editor = newJournal();
        StickerLayer layer = addFramedPhoto(editor);
        assertTrue(editor.editor.layers.contains(layer));
    }

    @Test
    public void shapedPhotoIsCutToTheShape() throws Exception {
        EditAccountsActivity editor = newJournal();
        CropActivity crop = pickPhoto(editor);
        crop.findViewById(R.id.shape).performClick();
        // After the shape button, row 2 is a shape that leaves the corner transparent: pixel (2,2)
        // must be clear while (50,50) keeps the photo's colour.
        tapRow(crop.recyclerView, 2);
        crop.findViewById(R.id.finish).performClick();
        waitUntil(crop::isFinishing);

        String path = shadowOf(crop).getResultIntent().getStringExtra("EXTRA_CROP_LOCAL_IMG_PATH");
        // The extra is parsed as a URI, and its path part is what gets decoded.
        Bitmap shaped = BitmapFactory.decodeFile(Uri.parse(path).getPath());
        assertEquals(Color.TRANSPARENT, shaped.getPixel(2, 2));
        assertEquals(Color.rgb(90, 160, 220), shaped.getPixel(50, 50));
    }

    @Test
    public void standardCropGoesToTheCropModuleAndBrushCropIsVipOnly() throws Exception {
        EditAccountsActivity editor = newJournal();
        CropActivity crop = pickPhoto(editor);
        crop.findViewById(R.id.standard_crop).performClick();
        // Standard crop starts StandardCropActivity for a result with a file as its data;
        // nextStarted drains the matching app-level launch record.
        Intent handOff = shadowOf(crop).getNextStartedActivityForResult().intent;
        nextStarted();
        assertEquals(StandardCropActivity.class.getName(), handOff.getComponent().getClassName());
        assertEquals("StandardCropActivity", handOff.getType());
        File copy = common.util.FileUtils.getFile(handOff.getData());
        assertTrue(copy.exists());
        // Feeding back RESULT_OK with the same data makes the crop screen return that file's path
        // as its own result.
        shadowOf(crop).receiveResult(handOff, Activity.RESULT_OK, new Intent().setData(handOff.getData()));
        assertEquals(copy.getAbsolutePath(), shadowOf(crop).getResultIntent().getStringExtra("EXTRA_CROP_LOCAL_IMG_PATH"));

        crop = pickPhoto(editor);
        // For a non-VIP user, brush crop only shows the VIP prompt dialog and keeps the crop
        // screen open.
        crop.findViewById(R.id.brush_crop).performClick();
        assertTrue(texts(shownDialog().getWindow().getDecorView()).contains(crop.getString(R.string.vip_resource_tips_no_ad)));
        assertFalse(crop.isFinishing());
    }

    @Test
    public void finishingWithoutAFrameUsesThePhotoAsIs() throws Exception {
        EditAccountsActivity editor = newJournal();
        CropActivity crop = pickPhoto(editor);
        // With no frame tapped, finishing returns the selected path unchanged.
        crop.findViewById(R.id.finish).performClick();
        assertTrue(crop.isFinishing());
        assertEquals(crop.getIntent().getStringExtra("EXTRA_SELECT_LOCAL_IMG_PATH"),
                shadowOf(crop).getResultIntent().getStringExtra("EXTRA_CROP_LOCAL_IMG_PATH"));
    }
}
