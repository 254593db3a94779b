/*
 * Drives ResultActivity with an intent whose data is a 200×100 picture file and whose
 * EXTRA_RESULT_FROM is "standard" or "brush", then checks where the save icon and the use text
 * lead. Saving goes through SavePicDialog, whose size rows and custom width and height fields set
 * the saved size. The tests read the outcome from Album.rows, the latest dialog, the next started
 * intent and the toast. A "brush" cut, a custom size and the size in row 1 bring up the fragment
 * tagged payDialog instead of saving.
 */
package com.sysafen.crop;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import android.app.Dialog;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Color;
import android.net.Uri;

import com.lanbenia.obdedex.R;
import com.sysafen.crop.ui.activity.ResultActivity;
import com.sysafen.crop.ui.activity.UseCropActivity;

import app.lanlefen.dialog.SavePicDialog;

import org.junit.Before;
import org.junit.Test;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowDialog;

/** Reviewing a cut in the crop program: save it to the album, or use it. */
@Config(application = com.sysafen.crop.InitApp.class)
public class ResultTest extends CropHost {

    @Before
    public void album() {
        Album.install();
    }

    static ResultActivity result(String from) throws Exception {
        // The 200×100 file gives the 2:1 ratio that the saved 1440×720 picture and the custom-size
        // fields are checked against.
        Uri cut = Uri.fromFile(picture("cut.png", 200, 100));
        return open(new Intent(RuntimeEnvironment.getApplication(), ResultActivity.class)
                .putExtra("EXTRA_RESULT_FROM", from).setData(cut));
    }

    @Test
    public void withoutACutTheScreenCloses() throws Exception {
        // The intent has no setData, so there is no cut to show, and the activity finishes itself.
        ResultActivity result = open(new Intent(RuntimeEnvironment.getApplication(), ResultActivity.class)
                .putExtra("EXTRA_RESULT_FROM", "standard"));
        assertTrue(result.isFinishing());
    }

    @Test
    public void theCutIsSavedToTheAlbumAtStandardSize() throws Exception {
        ResultActivity result = result("standard");
        click(result, R.id.iv_save);
        Dialog dialog = ShadowDialog.getLatestDialog();
        assertTrue(dialog instanceof SavePicDialog && dialog.isShowing());
        dialog.findViewById(R.id.btn_save).performClick();
        idle();
        // One row in Album.rows after the save button; its file is decoded next.
        assertEquals(1, Album.rows.size());
        Bitmap saved = BitmapFactory.decodeFile(Album.file(0).getPath());
        assertNotNull(saved);
        // 1440 wide is the standard size; the 200×100 cut keeps its 2:1 ratio, so 1440 / 2 = 720
        // high.
        assertEquals(1440, saved.getWidth());
        assertEquals(720, saved.getHeight());
        // Blue reads 255 on white and 0 on red, and the delta of 16 allows for scaling blur. x =
        // 20 of 1440 maps back to about x = 2.8 of the 200-pixel cut, and x = 720 maps to its
        // centre, 100.
        assertEquals("the cut's white edge", 255, Color.blue(saved.getPixel(20, 360)), 16);
        assertEquals("its red middle", 0, Color.blue(saved.getPixel(720, 360)), 16);
        assertEquals("图片已保存到系统相册", toast());
    }

    @Test
    public void brushCutIsSavedOrUsedOnlyOnceUnlocked() throws Exception {
        ResultActivity result = result("brush");
        click(result, R.id.iv_save);
        // A "brush" cut opens payDialog rather than SavePicDialog. Once that is dismissed, the use
        // text starts no screen, so nothing reaches the album or the composer.
        assertNotNull(dialog(result, "payDialog"));
        assertTrue(!(ShadowDialog.getLatestDialog() instanceof SavePicDialog));
        dialog(result, "payDialog").dismiss();
        click(result, R.id.tv_use);
        assertNull(next());
        assertEquals(0, Album.rows.size());
    }

    @Test
    public void usedInTheComposer() throws Exception {
        ResultActivity result = result("standard");
        click(result, R.id.tv_use);
        Intent use = next();
        assertEquals(UseCropActivity.class.getName(), use.getComponent().getClassName());
        // The composer receives the uri that the result screen holds in sourceUri.
        assertEquals(result.sourceUri, use.getData());
    }

    @Test
    public void customSizeKeepsTheRatioAndLargerSizesWaitForTheUnlock() throws Exception {
        ResultActivity result = result("standard");
        click(result, R.id.iv_save);
        SavePicDialog dialog = (SavePicDialog) ShadowDialog.getLatestDialog();
        // Row 2 of the size list opens the custom panel, whose two fields follow each other at the
        // cut's 2:1 ratio: width 720 fills in height 360, and height 500 fills in width 1000.
        ComposeTest.tapRow(dialog.typeList, 2);
        assertEquals(android.view.View.VISIBLE, dialog.customPanel.getVisibility());
        dialog.widthInput.setText("720");
        assertEquals("360", dialog.heightInput.getText().toString());
        dialog.heightInput.setText("500");
        assertEquals("1000", dialog.widthInput.getText().toString());
        dialog.findViewById(R.id.btn_save).performClick();
        idle();
        // The custom 1000×500 size brings up payDialog rather than saving.
        assertNotNull(dialog(result, "payDialog"));
        dialog(result, "payDialog").dismiss();

        // Row 1 also waits for the unlock; with both saves held back, Album.rows stays empty.
        ComposeTest.tapRow(dialog.typeList, 1);
        dialog.findViewById(R.id.btn_save).performClick();
        idle();
        assertNotNull(dialog(result, "payDialog"));
        assertEquals(0, Album.rows.size());
    }
}
