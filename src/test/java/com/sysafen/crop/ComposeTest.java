/*
 * Walks the composer screen that places a cut-out on a background: choosing a built-in, colour or
 * album background, adding a text layer and a photo sticker, saving, and sharing. Album.install()
 * runs before each test and empties the album's rows, so a saved or shared picture is row 0 of
 * Album.rows and file 0. composer() opens the screen on a 100 x 100 cut-out and checks the layer
 * order the tests index into: background at 0, cut-out sticker at 1, and any added text or sticker
 * at 2. background() and tapRow() drive a popup and lists that need to be reached or laid out by
 * hand in tests.
 */
package com.sysafen.crop;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Dialog;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.net.Uri;
import android.view.View;
import android.widget.EditText;
import android.widget.PopupWindow;

import androidx.recyclerview.widget.RecyclerView;

import com.lanbenia.obdedex.R;
import com.sysafen.crop.ui.activity.BuiltInBgActivity;
import com.sysafen.crop.ui.activity.ShareActivity;
import com.sysafen.crop.ui.activity.UseCropActivity;

import app.crop.data.BitmapHolder;
import app.layer.text.MutableTextLayer;
import app.lanlefen.dialog.SavePicDialog;
import app.render.background.ColorBackground;
import app.render.background.ImageBackground;
import app.sticker.layer.StickerLayer;

import org.greenrobot.eventbus.EventBus;
import org.junit.Before;
import org.junit.Test;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowActivity;
import org.robolectric.shadows.ShadowDialog;

/** Composing the cut-out on a background with text and photos in the crop program, then saving it. */
@Config(application = com.sysafen.crop.InitApp.class)
public class ComposeTest extends CropHost {

    @Before
    public void album() {
        // Each test saves or shares into the album, so rows must start empty for index 0 to be the
        // new picture.
        Album.install();
    }

    static UseCropActivity composer() throws Exception {
        Uri cut = Uri.fromFile(picture("cut.png", 100, 100));
        UseCropActivity use = open(new Intent(RuntimeEnvironment.getApplication(), UseCropActivity.class).setData(cut));
        // Layer 0 is the background slot that later steps replace; layer 1 is the cut-out.
        assertTrue(use.cropper.layers.get(0) instanceof ColorBackground);
        assertTrue(use.cropper.layers.get(1) instanceof StickerLayer);
        return use;
    }

    /** Opens the background popup and taps one of its three sources. */
    static void background(UseCropActivity use, int source) throws Exception {
        click(use, R.id.rb_bg);
        // The background popup is a PopupWindow, found through the application's shadow rather
        // than among the activity's views.
        PopupWindow popup = shadowOf(RuntimeEnvironment.getApplication()).getLatestPopupWindow();
        assertTrue(popup.isShowing());
        popup.getContentView().findViewById(source).performClick();
        idle();
    }

    static void tapRow(RecyclerView list, int position) throws Exception {
        // A RecyclerView makes no view holders until laid out, so it is measured at exactly 1080
        // wide and at most 1920 high, then laid out at that height; without this,
        // findViewHolderForAdapterPosition returns null.
        list.measure(View.MeasureSpec.makeMeasureSpec(1080, View.MeasureSpec.EXACTLY),
                View.MeasureSpec.makeMeasureSpec(1920, View.MeasureSpec.AT_MOST));
        list.layout(0, 0, 1080, list.getMeasuredHeight());
        list.findViewHolderForAdapterPosition(position).itemView.performClick();
        idle();
    }

    @Test
    public void builtInBackgroundAndTextSavedThenShared() throws Exception {
        UseCropActivity use = composer();
        background(use, R.id.iv_built_in);
        // The built-in picker is started for result with request code 1, and receiveResult below
        // repeats its intent.
        ShadowActivity.IntentForResult request = shadowOf(use).getNextStartedActivityForResult();
        assertEquals(1, request.requestCode);
        BuiltInBgActivity builtIn = open(request.intent);
        assertEquals("1.png", builtIn.imageNames.get(0));
        // Tapping the second row returns its name, 2.png, and finishes the picker; positions count
        // from 0, starting at 1.png.
        tapRow(builtIn.recyclerView, 1);
        assertTrue(builtIn.isFinishing());
        assertEquals("2.png", shadowOf(builtIn).getResultIntent().getStringExtra("EXTRA_BG_NAME"));
        // Hands the picker's result back to the composer as the system would, which replaces the
        // colour background with an image one.
        shadowOf(use).receiveResult(request.intent, Activity.RESULT_OK, shadowOf(builtIn).getResultIntent());
        idle();
        assertTrue(use.cropper.layers.get(0) instanceof ImageBackground);

        click(use, R.id.rb_text);
        androidx.fragment.app.DialogFragment text = dialog(use, "addTextDialog");
        ((EditText) text.getView().findViewById(R.id.edit_text)).setText("周末野餐");
        text.getView().findViewById(R.id.text_color).performClick();
        idle();
        // The text dialog holds its colour pages as child fragments; only the page with editType 0
        // gets the tap on its fifth colour, which the text layer then carries.
        for (androidx.fragment.app.Fragment page : text.getChildFragmentManager().getFragments()) {
            if (((app.ui.color.ColorSelectFragment) page).editType == 0) {
                tapRow(page.getView().findViewById(R.id.recy_color), 4);
            }
        }
        // Confirming adds the text as layer 2, after the background and the cut-out.
        text.getView().findViewById(R.id.btn_right).performClick();
        idle();
        MutableTextLayer layer = (MutableTextLayer) use.cropper.layers.get(2);
        assertEquals("周末野餐", layer.textInfo.text);
        assertEquals(0xFFFF6F6F, layer.textInfo.color);

        click(use, R.id.iv_save);
        Dialog save = ShadowDialog.getLatestDialog();
        assertTrue(save instanceof SavePicDialog);
        // Saving writes one row to the album, a 1440 wide picture, then starts the share screen
        // and leaves the composed bitmap as a sticky event.
        save.findViewById(R.id.btn_save).performClick();
        idle();
        assertEquals(1, Album.rows.size());
        Bitmap saved = BitmapFactory.decodeFile(Album.file(0).getPath());
        assertEquals(1440, saved.getWidth());
        assertEquals(ShareActivity.class.getName(), next().getComponent().getClassName());
        assertNotNull(EventBus.getDefault().getStickyEvent(BitmapHolder.class));
    }

    @Test
    public void colourAndPhotoBackgroundsAndAPhotoSticker() throws Exception {
        UseCropActivity use = composer();
        background(use, R.id.iv_color);
        assertEquals(View.VISIBLE, use.colorList.getVisibility());
        // The colour source shows an inline colour list instead of a popup: row 3 keeps a colour
        // background, while row 0 opens the paint helper.
        tapRow(use.colorList, 3);
        assertTrue(use.cropper.layers.get(0) instanceof ColorBackground);
        tapRow(use.colorList, 0);
        assertTrue(use.paintHelper.isShowing());
        use.paintHelper.dismiss();

        background(use, R.id.iv_photo);
        // The photo source goes through the gallery picker; the picked 80 x 120 picture becomes an
        // image background whose source is 120 high.
        CropProgramTest.pick(picture("bg.png", 80, 120));
        assertEquals(120, ((app.render.content.image.ImageContent) ((ImageBackground) use.cropper.layers.get(0)).content).source.height);

        click(use, R.id.rb_tags);
        // The tags button uses the picker too; the picked photo is added as an enabled sticker at
        // layer 2.
        CropProgramTest.pick(picture("sticker.png", 30, 30));
        assertEquals(3, use.cropper.layers.size());
        StickerLayer sticker = (StickerLayer) use.cropper.layers.get(2);
        assertTrue(sticker.enabled);
        assertEquals(30, ((app.render.content.image.ImageContent) sticker.content).source.width);
    }

    @Test
    public void composedImageIsShared() throws Exception {
        Bitmap composed = BitmapFactory.decodeFile(picture("page.png", 90, 160).getPath());
        // ShareActivity takes its picture from the sticky BitmapHolder event, so the event is
        // posted before the screen opens.
        EventBus.getDefault().postSticky(new BitmapHolder(composed));
        ShareActivity share = open(new Intent(RuntimeEnvironment.getApplication(), ShareActivity.class));
        assertTrue(share.imageBox.getDrawable() != null);
        // Sharing inserts the picture into the album as image/png (row 0, id 1) and starts a
        // chooser around an ACTION_SEND whose stream is that row's uri.
        click(share, R.id.btn_share);
        assertEquals("image/png", Album.rows.get(0).getAsString("mime_type"));
        assertEquals(90, BitmapFactory.decodeFile(Album.file(0).getPath()).getWidth());
        Intent chooser = next();
        assertEquals(Intent.ACTION_CHOOSER, chooser.getAction());
        Intent send = chooser.getParcelableExtra(Intent.EXTRA_INTENT);
        assertEquals(Intent.ACTION_SEND, send.getAction());
        assertEquals("image/*", send.getType());
        assertEquals(1, android.content.ContentUris.parseId((Uri) send.getParcelableExtra(Intent.EXTRA_STREAM)));
    }
}
