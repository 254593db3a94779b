/*
 * Runs the crop program from its entry activity through the privacy consent to the home screen or
 * a crop screen, and checks the home screen's picker, its paid button and its settings button.
 * home() opens IndexActivity with or without a handed-in picture, agrees to the consent dialog and
 * follows the next activity started. pick() plays the gallery picker's part: it adds the file to
 * the album and calls the picker's static result listener with its content uri. Album.install()
 * before each test makes the first picture added row 0, with id 1.
 */
package com.sysafen.crop;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Dialog;
import android.content.Intent;
import android.net.Uri;

import com.lanbenia.obdedex.R;
import com.luck.picture.lib.config.PictureSelectionConfig;
import com.luck.picture.lib.entity.LocalMedia;
import com.sysafen.crop.ui.activity.BrushCropActivity;
import com.sysafen.crop.ui.activity.MainActivity;
import com.sysafen.crop.ui.activity.ResultActivity;
import com.sysafen.crop.ui.activity.StandardCropActivity;

import org.junit.Before;
import org.junit.Test;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowDialog;

import java.io.File;
import java.util.Collections;

/** The crop program on its own: its start, its home screen and the picker that leads to a crop screen. */
@Config(application = com.sysafen.crop.InitApp.class)
public class CropProgramTest extends CropHost {

    /**
     * IndexActivity (given a picture by another app, or not) → privacy consent → agreed → the crop
     * home, or the crop screen it hands the picture on to.
     */
    @SuppressWarnings("unchecked")
    static <T extends Activity> T home(Uri data, String type) throws Exception {
        // With no data this is a plain launcher start; with data it is a view request carrying the
        // given type, which decides which crop screen IndexActivity opens.
        Intent intent = data == null ? new Intent(Intent.ACTION_MAIN)
                : new Intent(Intent.ACTION_VIEW).setDataAndType(data, type);
        intent.setClassName(RuntimeEnvironment.getApplication(), IndexActivity.class.getName());
        open(intent);
        // The consent dialog is the latest dialog once the entry screen opens; agreeing lets it
        // start the next screen, which is followed and returned.
        Dialog consent = ShadowDialog.getLatestDialog();
        consent.findViewById(R.id.btn_yes).performClick();
        idle();
        return (T) follow(next());
    }

    /**
     * What the gallery picker hands its listener for a picture picked from the album: on this
     * platform (API 29+) the path is the picture's content uri.
     */
    static Uri pick(File file) throws Exception {
        Uri uri = Album.add(file);
        LocalMedia media = new LocalMedia();
        // The media path is the content uri string, not a file path.
        media.setPath(uri.toString());
        // The listener is static on the picker's config, so it belongs to whichever screen last
        // opened the picker; calling it is what starts the crop screen.
        PictureSelectionConfig.listener.onResult(Collections.singletonList(media));
        idle();
        return uri;
    }

    @Before
    public void album() {
        Album.install();
    }

    @Test
    public void handedInPictureOpensItsCropScreenAndTheResultGoesBack() throws Exception {
        File shared = picture("shared.png", 40, 30);
        StandardCropActivity crop = home(Album.add(shared), "image/png");
        // The handed-in picture is copied into other_app_files under the album file's name, with
        // the same byte count.
        File copy = new File(crop.getExternalFilesDir("other_app_files"), Album.file(0).getName());
        assertEquals(shared.length(), copy.length());
        assertEquals(40, crop.cropView.sourceLayer.image.width);
        // The crop screen's flags are exactly FLAG_ACTIVITY_FORWARD_RESULT, so the result screen's
        // answer goes back to whoever started the chain.
        assertEquals(Intent.FLAG_ACTIVITY_FORWARD_RESULT, crop.getIntent().getFlags());
        click(crop, R.id.ok);
        ResultActivity result = open(next());
        click(result, R.id.tv_use);
        assertTrue(crop.isFinishing());
        assertEquals(Activity.RESULT_OK, shadowOf(crop).getResultCode());
        // The returned picture is the source's 40 pixels wide, within one.
        assertEquals(40, decode(shadowOf(crop).getResultIntent().getData()).getWidth(), 1);

        // The intent type names the screen to open; here BrushCropActivity leads to the brush
        // screen.
        Intent brush = new Intent(Intent.ACTION_VIEW).setDataAndType(Album.add(shared), "BrushCropActivity");
        assertTrue(follow(brush.setClassName(crop, IndexActivity.class.getName())) instanceof BrushCropActivity);
    }

    @Test
    public void homeStandardButtonPicksAnImageForTheCropScreen() throws Exception {
        MainActivity home = home(null, null);
        click(home, R.id.standard_crop);
        Intent picker = next();
        // The standard button starts the picture selector.
        assertEquals("com.luck.picture.lib.PictureSelectorActivity", picker.getComponent().getClassName());
        Uri photo = pick(picture("pick.png", 60, 40));
        Intent crop = next();
        assertEquals(StandardCropActivity.class.getName(), crop.getComponent().getClassName());
        // The crop screen gets the picked content uri as its data, with no type.
        assertEquals(photo, crop.getData());
        assertNull(crop.getType());
        StandardCropActivity standard = open(crop);
        assertEquals(60, standard.cropView.sourceLayer.image.width);
    }

    @Test
    public void preciseCutWaitsForItsUnlockAndSettingsOpen() throws Exception {
        MainActivity home = home(null, null);
        click(home, R.id.brush_crop);
        // The precise cut is gated: a pay dialog shows and no picker starts.
        assertNotNull(dialog(home, "payDialog"));
        assertNull("no picker before the unlock", next());
        dialog(home, "payDialog").dismiss();
        idle();

        click(home, R.id.main_setting);
        Intent settings = next();
        // Settings open in a generic fragment host activity, with the fragment class named in a
        // string extra.
        assertEquals(com.draveto.module.smartapp.base.SmartFragmentActivity.class.getName(), settings.getComponent().getClassName());
        assertEquals(app.ads.ui.SettingsFragment.class.getName(), settings.getStringExtra("extra_fragment_class_name"));
    }
}
