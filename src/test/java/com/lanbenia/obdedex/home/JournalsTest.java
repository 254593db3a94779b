/*
 * Robolectric tests of the journal jobs: the notebook list and its settings, covers, templates,
 * the page editor, the preview, sharing, and saving to the album. Most tests start from
 * `home(null)` and use `writeBlank` or `blankEditor` to make a journal. They check the results
 * through activity fields, `AccountsTable` queries, and each journal's page directory. They also
 * check `AlbumProvider.images`, which the provider clears when it is created for each test. Each
 * tap that starts a screen is followed by `next`, which both builds that screen and consumes its
 * intent.
 */
package com.lanbenia.obdedex.home;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.graphics.BitmapFactory;
import android.widget.TextView;

import app.edit.PageDocument;
import app.layer.text.MutableTextLayer;
import app.backup.MembershipUtils;
import app.obdedex.core.AppUtils;
import app.ui.dialog.ConfirmDialog;
import app.ui.dialog.SavePictureDialog;
import app.ui.dialog.WxLoginDialog;

import com.lanbenia.obdedex.InitApp;
import com.lanbenia.obdedex.R;
import com.lanbenia.obdedex.data.model.db.AccountsTable;
import com.lanbenia.obdedex.ui.activity.AccountsListActivity;
import com.lanbenia.obdedex.ui.activity.CoverListActivity;
import com.lanbenia.obdedex.ui.activity.EditAccountsActivity;
import com.lanbenia.obdedex.ui.activity.MainActivity;
import com.lanbenia.obdedex.ui.activity.PreviewActivity;
import com.lanbenia.obdedex.ui.activity.TemplateActivity;
import com.lanbenia.obdedex.ui.activity.UpdateAccountsGroupActivity;
import com.lanbenia.obdedex.ui.activity.VipInfoActivity;

import org.junit.Test;

import java.io.File;
import java.util.List;

/** Issue 9: the journal jobs, from the home screen. */
public class JournalsTest extends Screens {

    /**
     * A journal's page data sits in a directory named by its UUID under the external
     * "accounts_data" files directory, so the tests can check that it exists and that it is
     * removed.
     */
    static File pages(AccountsTable journal) {
        return new File(InitApp.getContext().getExternalFilesDir("accounts_data"), journal.getUUID());
    }

    @Test
    public void notebookListsNewestFirstAndOpensPreview() throws Exception {
        MainActivity home = home(null);
        writeBlank(home, "一", "第一篇");
        writeBlank(home, "二", "第二篇");
        click(home.findViewById(R.id.read));
        AccountsListActivity list = (AccountsListActivity) next();
        // The list header counts both saved journals.
        assertEquals("共2篇手账", ((TextView) list.findViewById(R.id.desc)).getText().toString());
        // Newest first: row 0 holds the journal saved second and row 1 the first.
        assertTrue(texts(item(list.recyclerView, 0)).contains("第二篇"));
        assertTrue(texts(item(list.recyclerView, 1)).contains("第一篇"));
        // Tapping row 1 opens the preview of the earlier journal.
        click(item(list.recyclerView, 1));
        assertEquals("第一篇", ((PreviewActivity) next()).accounts.getTitle());
        click(list.findViewById(R.id.write));
        assertTrue(next() instanceof TemplateActivity);
    }

    @Test
    public void notebookWriteOffersLoginAfterTheFirstDay() throws Exception {
        // Moving the first-open time two days back puts the app past its first day, so "write" in
        // the notebook offers WeChat login first.
        AppUtils.putLongPref("KEY_FIRST_OPEN_APP_TS", System.currentTimeMillis() - 2 * 86400000L);
        MainActivity home = home(null);
        writeBlank(home, "一", "第一篇");
        click(home.findViewById(R.id.read));
        AccountsListActivity list = (AccountsListActivity) next();
        click(list.findViewById(R.id.write));
        WxLoginDialog login = (WxLoginDialog) dialog();
        // Closing the offer still continues on to the templates.
        click(login.findViewById(R.id.dialog_close));
        assertTrue(next() instanceof TemplateActivity);
        // Offered once a day: the next "write" goes straight to the templates.
        click(list.findViewById(R.id.write));
        // The closed offer is no longer showing, so `dialog()` gives null or another dialog;
        // either way, no second offer on the same day.
        assertFalse(dialog() instanceof WxLoginDialog);
        assertTrue(next() instanceof TemplateActivity);
    }

    @Test
    public void renameNotebookAndChangeCover() throws Exception {
        MainActivity home = home(null);
        click(home.findViewById(R.id.read));
        AccountsListActivity list = (AccountsListActivity) next();
        click(list.findViewById(R.id.setting));
        UpdateAccountsGroupActivity group = (UpdateAccountsGroupActivity) next();
        click(group.findViewById(R.id.cover));
        // `peekNext…` leaves the request queued, so `next` can still build the covers screen, and
        // the intent is kept to return the result below.
        Intent pick = shadowOf(group).peekNextStartedActivityForResult().intent;
        CoverListActivity covers = (CoverListActivity) next();
        click(item(covers.recyclerView, 1));
        assertTrue(covers.isFinishing());
        // The finished covers screen's result intent is handed to the group screen by hand,
        // matched to the request made for the cover pick.
        shadowOf(group).receiveResult(pick, Activity.RESULT_OK, shadowOf(covers).getResultIntent());
        assertEquals("封面已修改", toast());
        assertEquals("天蓝", group.coverNameView.getText().toString());
        // Row 1 is the second cover; its file name is kept in preferences.
        assertEquals("cover_02.png", AppUtils.getPrefs().getString("KEY_ACCOUNTS_GROUP_COVER_FILE_NAME"));
        type(group.findViewById(R.id.name), "旅行日记");
        click(group.findViewById(R.id.save));
        // Saving the new name updates the title of the list screen that is still open.
        assertEquals("旅行日记", list.mTitleView.getText().toString());
    }

    @Test
    public void vipCoversStopNonVipUser() throws Exception {
        MainActivity home = home(null);
        click(home.findViewById(R.id.read));
        click(((AccountsListActivity) next()).findViewById(R.id.setting));
        click(next().findViewById(R.id.cover));
        CoverListActivity covers = (CoverListActivity) next();
        for (int vip : new int[]{2, covers.covers.size() - 1}) {   // a VIP cover, the local picture
            click(item(covers.recyclerView, vip));
            ConfirmDialog offer = (ConfirmDialog) dialog();
            assertEquals(covers.getString(R.string.bug_vip), offer.rightButton.getText().toString());
            // Each VIP pick shows a buy-VIP offer; its right button opens the VIP screen, and the
            // offer is dismissed before the next pick.
            click(offer.rightButton);
            assertTrue(next() instanceof VipInfoActivity);
            offer.dismiss();
        }
        // Neither pick chose a cover, so the covers screen stays open.
        assertFalse(covers.isFinishing());
    }

    @Test
    public void templateDownloadedOpensInEditorAndSaves() throws Exception {
        MainActivity home = home(null);
        // Storage is granted by hand, since this test opens the templates without `blankEditor`.
        allowStorage();
        click(home.findViewById(R.id.write));
        TemplateActivity templates = (TemplateActivity) next();
        click(item(templates.recyclerView, 1));
        EditAccountsActivity editor = (EditAccountsActivity) next();
        // Asserts the editor mode value for a template opened from row 1, and that the template's
        // title is used.
        assertEquals(3, editor.mode);
        assertEquals("白色空白页", editor.accounts.getTitle());
        click(editor.findViewById(R.id.save));
        // An empty title keeps the template's title on the saved journal.
        PreviewActivity preview = saveAs("");
        assertEquals("白色空白页", preview.accounts.getTitle());
        // The saved journal gets its own UUID, different from the fixed one in this assertion.
        assertNotEquals("5b1f2c4e-8a0d-4c6e-9f31-7d2a6b0e1c01", preview.accounts.getUUID());
        assertTrue(pages(preview.accounts).exists());
        assertEquals(1, AccountsTable.queryAccountsCount());
    }

    @Test
    public void vipTemplateStopsNonVipUser() throws Exception {
        MainActivity home = home(null);
        click(home.findViewById(R.id.write));
        TemplateActivity templates = (TemplateActivity) next();
        click(item(templates.recyclerView, 2));
        ConfirmDialog offer = (ConfirmDialog) dialog();
        click(offer.rightButton);
        assertTrue(next() instanceof VipInfoActivity);
        // Nothing is cached under "remotedata/rd", so the VIP check comes before any download.
        assertFalse(new File(templates.getCacheDir(), "remotedata/rd").exists());
    }

    @Test
    public void editorKeepsOnePageAndStopsAtTheLimit() throws Exception {
        EditAccountsActivity editor = blankEditor(home(null));
        // A blank editor starts with one page, so removing a page is refused with a toast.
        click(editor.findViewById(R.id.reduce_page));
        assertEquals("最少保留一页", toast());
        click(editor.findViewById(R.id.add_page));
        assertEquals(2, editor.editor.pageCount);
        click(editor.findViewById(R.id.add_page));
        // The second page is the limit: a third add is refused and the count stays at 2.
        assertEquals("不能再加纸了", toast());
        assertEquals(2, editor.editor.pageCount);
    }

    @Test
    public void editorOrdersAndRotatesLayers() throws Exception {
        EditAccountsActivity editor = blankEditor(home(null));
        addText(editor, "下");
        addText(editor, "上");
        PageDocument page = editor.editor;
        MutableTextLayer top = (MutableTextLayer) page.findActiveLayer();
        // The text added last is the active layer and sits at the end of the layer list, which is
        // the top.
        assertEquals(page.layers.size() - 1, page.layers.indexOf(top));
        click(editor.findViewById(R.id.layer));
        click(editor.findViewById(R.id.layer_bottom));
        // "Bottom" puts the layer at index 1, just above whatever holds index 0.
        assertEquals(1, page.layers.indexOf(top));
        click(editor.findViewById(R.id.angle));
        click(editor.findViewById(R.id.angle_90));
        float[] m = new float[9];
        top.matrix.getValues(m);
        // The angle is atan2(m[3], m[0]), the matrix's skew-y and scale-x; a 90° turn gives sin 1
        // and cos 0, so atan2(1, 0) = 90°, within 0.5°. Uniform scaling scales both entries
        // equally and leaves the angle unchanged.
        assertEquals(90.0, Math.toDegrees(Math.atan2(m[3], m[0])), 0.5);
    }

    @Test
    public void editorBackAsksToSave() throws Exception {
        MainActivity home = home(null);
        EditAccountsActivity editor = blankEditor(home);
        addText(editor, "草稿");
        click(editor.findViewById(R.id.iv_back));
        ConfirmDialog ask = (ConfirmDialog) dialog();
        assertEquals("要保存此手账吗？", ask.contentView.getText().toString());
        // The left button leaves without saving: the editor finishes and no row is written.
        click(ask.leftButton);
        assertTrue(editor.isFinishing());
        assertEquals(0, AccountsTable.queryAccountsCount());

        editor = blankEditor(home);
        addText(editor, "留下");
        click(editor.findViewById(R.id.iv_back));
        // The right button saves and opens the title dialog that `saveAs` fills in.
        click(((ConfirmDialog) dialog()).rightButton);
        assertEquals("留下", shownText(saveAs("保存")));
    }

    /** The text of the first text layer the preview shows. */
    static String shownText(PreviewActivity preview) {
        // Layers are scanned in order and the first text layer wins; with no text layer the result
        // is null.
        for (Object layer : preview.imageParams.layers) {
            if (layer instanceof MutableTextLayer) return ((MutableTextLayer) layer).textInfo.text;
        }
        return null;
    }

    @Test
    public void previewRenamesEditsCopiesAndDeletes() throws Exception {
        MainActivity home = home(null);
        PreviewActivity preview = writeBlank(home, "一", "第一篇");
        assertEquals("一", shownText(preview));
        click(preview.findViewById(R.id.info));
        type(dialog().findViewById(R.id.content), "改名");
        click(dialog().findViewById(R.id.btn_right));
        // Renaming in the preview's info dialog changes the stored row's title.
        assertEquals("改名", AccountsTable.queryAccountsLast().getTitle());

        click(preview.findViewById(R.id.edit));
        EditAccountsActivity edit = (EditAccountsActivity) next();
        click(edit.findViewById(R.id.save));
        type(dialog().findViewById(R.id.content), "再改");
        click(dialog().findViewById(R.id.btn_right));
        assertTrue(edit.isFinishing());
        // Editing and saving an existing journal overwrites its row, so the count stays at 1.
        assertEquals(1, AccountsTable.queryAccountsCount());
        assertEquals("再改", AccountsTable.queryAccountsLast().getTitle());

        click(preview.findViewById(R.id.copy));
        EditAccountsActivity copy = (EditAccountsActivity) next();
        click(copy.findViewById(R.id.save));
        type(dialog().findViewById(R.id.content), "副本");
        click(dialog().findViewById(R.id.btn_right));
        List<AccountsTable> rows = AccountsTable.queryAccountsList();
        assertEquals(2, rows.size());
        // A copy is saved as a new row with its own UUID.
        assertNotEquals(rows.get(0).getUUID(), rows.get(1).getUUID());

        AccountsTable shown = preview.accounts;   // the preview now shows the saved copy
        click(preview.findViewById(R.id.delete));
        click(((ConfirmDialog) dialog()).rightButton);
        assertTrue(preview.isFinishing());
        assertEquals(1, AccountsTable.queryAccountsCount());
        // Deleting the shown copy leaves only the other row.
        assertNotEquals(shown.getUUID(), AccountsTable.queryAccountsLast().getUUID());
        assertFalse(pages(shown).exists());
        // Deletion removes both the page directory and the preview image file.
        assertFalse(new File(shown.getPreview()).exists());
        click(home.findViewById(R.id.read));
        // A newly built list screen counts the one remaining journal.
        assertEquals("共1篇手账", ((TextView) next().findViewById(R.id.desc)).getText().toString());
    }

    @Test
    public void previewSharesTheJournalImage() throws Exception {
        PreviewActivity preview = writeBlank(home(null), "一", "第一篇");
        click(preview.findViewById(R.id.share));
        Intent chooser = shadowOf(preview).getNextStartedActivity();
        // Sharing starts a chooser, and the actual send intent is inside its `EXTRA_INTENT`.
        Intent share = chooser.getParcelableExtra(Intent.EXTRA_INTENT);
        assertEquals(Intent.ACTION_SEND, share.getAction());
        assertEquals(1, AlbumProvider.images.size());
        // The image is first inserted into the album provider; its id is the list size after the
        // insert, so the first image gets id 1.
        assertEquals(share.getParcelableExtra(Intent.EXTRA_STREAM).toString(), "content://media/external/images/media/1");
        // The stored file must decode as an image.
        assertNotNull(BitmapFactory.decodeFile(AlbumProvider.images.get(0).getPath()));
    }

    @Test
    public void albumSaveWritesJpegAndHdStopsNonVip() throws Exception {
        PreviewActivity preview = writeBlank(home(null), "一", "第一篇");
        click(preview.findViewById(R.id.save));
        SavePictureDialog save = (SavePictureDialog) dialog();
        click(save.rightButton);
        assertEquals(1, AlbumProvider.images.size());
        BitmapFactory.Options size = new BitmapFactory.Options();
        // Bounds-only decoding reads the width and type from the header without loading pixels.
        size.inJustDecodeBounds = true;
        BitmapFactory.decodeFile(AlbumProvider.images.get(0).getPath(), size);
        // The default save writes a 1440-pixel-wide JPEG.
        assertEquals(1440, size.outWidth);
        assertEquals("image/jpeg", size.outMimeType);

        click(preview.findViewById(R.id.save));
        save = (SavePictureDialog) dialog();
        click(save.findViewById(R.id.hd_layout));
        // Picking HD as a non-VIP shows the VIP offer instead of saving, so the album still holds
        // one image.
        click(save.rightButton);
        ConfirmDialog offer = save.vipDialog;
        assertTrue(offer.isShowing());
        assertEquals(preview.getString(R.string.save_hd_tips_no_ad), offer.contentView.getText().toString());
        assertEquals(1, AlbumProvider.images.size());
    }

    @Test
    public void albumCustomSizeForVipNeedsAWidth() throws Exception {
        MainActivity home = home(null);
        click(home.findViewById(R.id.sign_layout));
        click(dialog().findViewById(R.id.go_phone_login));
        registerByPhone("13800000003");
        next();
        server.recordPurchase("13800000003", "vip_month");
        click(home.findViewById(R.id.user_info));   // the user centre syncs the account
        next();
        // The recorded purchase reaches the app only after the user centre syncs the account,
        // which makes the user a member.
        assertTrue(MembershipUtils.isMember());

        PreviewActivity preview = writeBlank(home, "一", "第一篇");
        click(preview.findViewById(R.id.save));
        SavePictureDialog save = (SavePictureDialog) dialog();
        click(save.findViewById(R.id.custom_layout));
        click(save.rightButton);
        // A custom size with no width is refused with a toast, and nothing is written.
        assertEquals("图片分辨率不合法", toast());
        assertEquals(0, AlbumProvider.images.size());
        type(save.widthInput, "720");
        click(save.rightButton);
        assertEquals(1, AlbumProvider.images.size());
        BitmapFactory.Options size = new BitmapFactory.Options();
        size.inJustDecodeBounds = true;
        BitmapFactory.decodeFile(AlbumProvider.images.get(0).getPath(), size);
        // With a width of 720, the saved image is 720 pixels wide.
        assertEquals(720, size.outWidth);
    }
}
