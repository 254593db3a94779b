/*
 * Opens the sticker list from the editor as a started-for-result screen and waits for its
 * server-loaded rows, then checks three cases. A free row is downloaded, finishes the list and
 * lands as the active sticker layer. A VIP row only raises the VIP prompt, with no download
 * started. The older sticker list returns a sticker file directly.
 */
package com.lanbenia.obdedex.edit;

import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Dialog;

import androidx.recyclerview.widget.RecyclerView;

import com.lanbenia.obdedex.R;
import com.lanbenia.obdedex.ui.activity.EditAccountsActivity;
import com.lanbenia.obdedex.ui.activity.StickerActivity;
import com.lanbenia.obdedex.ui.activity.StickerActivity2;

import org.junit.Test;
import org.robolectric.Robolectric;

import java.io.File;

import app.sticker.layer.StickerLayer;
import app.util.CacheUtils;

/** A sticker from the list (downloaded from the server) lands on the page; VIP ones stay locked. */
public class StickerTest extends EditorHost {

    static StickerActivity2 stickers(EditAccountsActivity editor) throws Exception {
        editor.findViewById(R.id.sticker).performClick();
        StickerActivity2 stickers = open(editor);
        // Rows come from the server, so the wait idles until the adapter has some; tapping before
        // that would find no view holder.
        waitUntil(() -> ((RecyclerView) stickers.findViewById(R.id.data_list)).getAdapter().getItemCount() > 0);
        return stickers;
    }

    /** Sticker list → first sticker, downloaded from the server → back on the page. */
    static StickerLayer addSticker(EditAccountsActivity editor) throws Exception {
        StickerActivity2 stickers = stickers(editor);
        tapRow(stickers.findViewById(R.id.data_list), 1);
        // The download runs before the screen finishes, so waitUntil polls isFinishing; the
        // returned file must be non-empty.
        waitUntil(stickers::isFinishing);
        assertTrue(new File(shadowOf(stickers).getResultIntent().getStringExtra("extra_sticker_path")).length() > 0);
        back(editor, stickers);
        return (StickerLayer) editor.editor.findActiveLayer();
    }

    @Test
    public void downloadedStickerLandsOnThePage() throws Exception {
        EditAccountsActivity editor = newJournal();
        StickerLayer layer = addSticker(editor);
        assertTrue(editor.editor.layers.contains(layer));
    }

    @Test
    public void vipStickerStopsANonVipUser() throws Exception {
        EditAccountsActivity editor = newJournal();
        StickerActivity2 stickers = stickers(editor);
        tapRow(stickers.findViewById(R.id.data_list), 2);

        Dialog prompt = shownDialog();
        assertTrue(texts(prompt.getWindow().getDecorView()).contains(stickers.getString(R.string.vip_resource_tips_no_ad)));
        assertFalse(stickers.isFinishing());
        // A null loader and no cached file under the row's remote-data key show that no download
        // began.
        assertNull(stickers.loader);
        assertFalse(CacheUtils.getFile(stickers, "remotedata/rd/9a8b7c6d5e4f30211203f4e5d6c7b8a9").exists());
    }

    @Test
    public void oldStickerListReturnsASticker() throws Exception {
        // The older list is built on its own, without the editor or open and back, and its row 0
        // returns a path immediately.
        StickerActivity stickers = Robolectric.buildActivity(StickerActivity.class).setup().get();
        idle();
        tapRow(stickers.findViewById(R.id.recycler_view), 0);
        assertTrue(stickers.isFinishing());
        assertTrue(new File(shadowOf(stickers).getResultIntent().getStringExtra("extra_sticker_path")).exists());
    }
}
