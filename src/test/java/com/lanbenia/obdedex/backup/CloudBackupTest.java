/*
 * Robolectric tests of cloud backup, driven entirely through the UI with the Flow helpers. Each
 * test starts at the home screen, writes journals, registers a phone to reach the backup screen
 * and, where the case needs it, becomes VIP before backing up. Effects on the server are checked
 * by counting the lines the test server logged since that test's home(). Local effects are checked
 * by reading the journal page files and the sync_data folders. The OSS quota is the one server
 * setting a test changes, so it is put back after every test.
 */
package com.lanbenia.obdedex.backup;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import android.app.Activity;

import com.blankj.utilcode.util.FileUtils;
import com.lanbenia.obdedex.AppHost;
import com.lanbenia.obdedex.R;
import com.lanbenia.obdedex.data.model.db.AccountsTable;
import com.lanbenia.obdedex.ui.activity.SyncHistoryActivity;
import com.lanbenia.obdedex.ui.activity.VipInfoActivity;

import org.junit.After;
import org.junit.Test;
import org.robolectric.RuntimeEnvironment;

import java.io.File;
import java.nio.file.Files;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

/** Cloud backup: back up, history, preview and restore, from the app's start. */
public class CloudBackupTest extends AppHost {

    @After
    public void resetQuota() {
        // 1L << 30 is 1,073,741,824; restoring it undoes the quota of 100 that
        // noSpaceLeftWarnsAndOffersTheHistory sets, so that quota does not reach a later test.
        server.setOssQuota(1L << 30);
    }

    private static File dir(String name) {
        return RuntimeEnvironment.getApplication().getExternalFilesDir(name);
    }

    /** Each stored journal's title and its page file. */
    private static Map<String, String> journals() throws Exception {
        Map<String, String> pages = new HashMap<>();
        for (AccountsTable row : AccountsTable.queryAccountsList()) {
            // Each row's page is stored in accounts_data under the row's UUID; rows that share a
            // title would overwrite one another in this map.
            pages.put(row.getTitle(), new String(Files.readAllBytes(new File(dir("accounts_data"), row.getUUID()).toPath())));
        }
        return pages;
    }

    /** Lines the stand-in logged during this test that contain part. */
    private static long logged(String part) {
        // Flow.log covers only the lines since this test's Flow.home(), so counts from earlier
        // tests are left out.
        return Flow.log().stream().filter(line -> line.contains(part)).count();
    }

    @Test
    public void backUpDeletePreviewAndRestore() throws Exception {
        Activity home = Flow.home();
        Flow.writeJournal(home, "春游");
        Flow.writeJournal(home, "秋叶");
        Map<String, String> written = journals();
        Activity sync = Flow.registerToSync(home, "13800000011");
        Flow.tap(sync, R.id.select_all);
        Flow.becomeVip(sync, "13800000011");

        Flow.tap(sync, R.id.btn_right);
        assertTrue(Flow.texts(sync).contains("备份成功"));
        // Two selected journals still make a single OSS upload and a single backup record.
        assertEquals(1, logged("OSS put obdedex/"));
        assertEquals(1, logged("backup record "));
        Flow.tap(sync, "好的");
        assertTrue(Flow.texts(sync).contains("已选（0）"));

        Activity history = Flow.tap(sync, R.id.sync_history);
        assertTrue(Flow.texts(history).contains("预览"));

        Activity notebook = Flow.tap(home, R.id.read);
        for (int i = 0; i < 2; i++) {
            // Row 0 is deleted twice because the list moves up after each delete, ending with an
            // empty notebook.
            Activity preview = Flow.tapRow(notebook, 0);
            Flow.tap(preview, R.id.delete);
            Flow.tap(preview, "删除");
        }
        assertTrue(Flow.texts(notebook).contains("共0篇手账"));
        // As on a new phone: only the cloud holds the backup, so the preview downloads it.
        FileUtils.delete(dir("sync_data"));

        // With the local copy gone, the preview has to fetch the backup from the cloud. Restoring
        // it must bring back both journals, with page files equal title by title to those saved
        // before the backup.
        Activity backup = Flow.tap(history, R.id.preview);
        assertTrue(Flow.texts(backup).containsAll(List.of("春游", "秋叶")));
        Flow.tap(backup, R.id.recovery);
        Flow.tap(backup, "恢复");
        assertEquals("恢复成功", Flow.toast());
        assertTrue(Flow.texts(notebook).containsAll(List.of("共2篇手账", "春游", "秋叶")));
        assertEquals(written, journals());
    }

    @Test
    public void emptySelectionAndNonVipAreRefused() throws Exception {
        Activity home = Flow.home();
        Flow.writeJournal(home, "春游");
        Activity sync = Flow.registerToSync(home, "13800000012");

        Flow.tap(sync, R.id.btn_right);
        assertEquals("请选择需要备份的手账", Flow.toast());
        // The empty selection is refused with a toast only, and no dialog opens.
        assertNull(Flow.dialog(sync));

        Flow.tapRow(sync, 0);
        assertTrue(Flow.texts(sync).contains("已选（1）"));
        // Select-all toggles: with every journal selected it clears them all.
        Flow.tap(sync, R.id.select_all);
        assertTrue(Flow.texts(sync).contains("已选（0）"));
        Flow.tap(sync, R.id.select_all);
        Flow.tap(sync, R.id.btn_right);
        assertTrue(Flow.texts(sync).contains("云备份为VIP功能，开通VIP后可使用"));
        assertTrue(Flow.tap(sync, "开通VIP") instanceof VipInfoActivity);
        // The non-VIP refusal comes before any STS credentials are requested.
        assertEquals(0, logged("STS for user"));
    }

    @Test
    public void noSpaceLeftWarnsAndOffersTheHistory() throws Exception {
        Activity home = Flow.home();
        Flow.writeJournal(home, "春游");
        Activity sync = Flow.registerToSync(home, "13800000013");
        Flow.tap(sync, R.id.select_all);
        Flow.becomeVip(sync, "13800000013");
        server.setOssQuota(100);

        Flow.tap(sync, R.id.btn_right);
        List<String> warning = Flow.texts(sync);
        assertTrue(warning.toString(), warning.contains("备份空间不足"));
        // The second text in the warning dialog reports 0M left, and nothing is uploaded or
        // recorded.
        assertTrue(warning.get(1).startsWith("您的云备份空间剩余0M"));
        assertEquals(0, logged("OSS put"));
        assertEquals(0, logged("backup record"));
        assertTrue(Flow.tap(sync, "清理空间") instanceof SyncHistoryActivity);
    }

    @Test
    public void historyRestoresAndDeletesABackup() throws Exception {
        Activity home = Flow.home();
        Flow.writeJournal(home, "春游");
        Activity sync = Flow.registerToSync(home, "13800000014");
        Flow.tap(sync, R.id.select_all);
        Flow.becomeVip(sync, "13800000014");
        Flow.tap(sync, R.id.btn_right);
        Activity offered = Flow.tap(sync, "查看");
        assertTrue(Flow.texts(offered).contains("春游"));
        offered.finish();
        // The same journals again: already in the cloud, so no second record.
        Flow.tap(sync, R.id.select_all);
        Flow.tap(sync, R.id.btn_right);
        assertTrue(Flow.texts(sync).contains("温馨提示"));
        Flow.tap(sync, "好的");

        Activity notebook = Flow.tap(home, R.id.read);
        Activity preview = Flow.tapRow(notebook, 0);
        Flow.tap(preview, R.id.delete);
        Flow.tap(preview, "删除");
        Activity history = Flow.tap(sync, R.id.sync_history);
        Flow.tap(history, R.id.recovery);
        Flow.tap(history, "恢复");
        assertEquals("恢复成功", Flow.toast());
        assertTrue(Flow.texts(notebook).containsAll(List.of("共1篇手账", "春游")));

        // The backup's zip name is read before the delete, so the test can then check that both
        // the zip and its unzipped copy are removed.
        String zip = new File(dir("sync_data"), "zip").list()[0];
        Flow.tap(history, R.id.delete);
        Flow.tap(history, "删除");
        assertEquals("删除成功", Flow.toast());
        // The delete sends exactly one record-deletion request, and afterwards the history shows
        // it has no content.
        assertEquals(1, logged("deleted backup record "));
        assertFalse(new File(new File(dir("sync_data"), "zip"), zip).exists());
        assertFalse(new File(new File(dir("sync_data"), "unzip"), zip).exists());
        assertTrue(Flow.texts(history).contains("暂无内容"));
    }
}
