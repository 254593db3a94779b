/*
 * Drives the OSS bench screen after a user has registered. The test presses each button in turn
 * (upload, existence check, download, delete, then the existence check again) and checks the toast
 * after each. The upload is also checked in the test server's log, and the download by the files
 * it leaves in the external cache.
 */
package com.lanbenia.obdedex.backup;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.app.Activity;
import android.content.Intent;

import com.lanbenia.obdedex.AppHost;
import com.lanbenia.obdedex.R;
import com.lanbenia.obdedex.ui.activity.AliyunDemoActivity;

import org.junit.Test;
import org.robolectric.RuntimeEnvironment;

import java.io.File;
import java.nio.file.Files;

/** AliyunDemoActivity, the OSS test bench, against the stand-in's OSS store. */
public class OssBenchTest extends AppHost {

    @Test
    public void uploadsChecksDownloadsAndDeletes() throws Exception {
        Flow.registerToSync(Flow.home(), "13800000021");
        Activity bench = follow(new Intent(RuntimeEnvironment.getApplication(), AliyunDemoActivity.class));
        assertEquals("初始化成功", Flow.toast());
        // The SDK sends the file through a ParcelFileDescriptor; Robolectric can close one only in
        // a JVM that opens java.io to it (--add-opens java.base/java.io=ALL-UNNAMED).
        Flow.tap(bench, R.id.upload);
        assertEquals("uploadFile success: true", Flow.toast());
        // The logged key is obdedex/, then a numeric id, then test.txt, and the upload holds 2
        // bytes.
        assertTrue(Flow.log().stream().anyMatch(line -> line.matches(".* OSS put obdedex/\\d+/test\\.txt 2 bytes")));
        Flow.tap(bench, R.id.exists);
        assertEquals("remoteFileExists: 1", Flow.toast());
        Flow.tap(bench, R.id.download);
        assertEquals("downloadFile success: true", Flow.toast());
        File[] copies = bench.getExternalCacheDir().listFiles((dir, name) -> name.endsWith(".json"));
        // The download leaves two .json copies in the external cache, each holding {}.
        assertEquals(2, copies.length);
        for (File copy : copies) {
            assertEquals("{}", new String(Files.readAllBytes(copy.toPath())));
        }
        Flow.tap(bench, R.id.delete);
        assertEquals("deleteFile success: true", Flow.toast());
        Flow.tap(bench, R.id.exists);
        // After the delete, the existence check reports 2 instead of the 1 it reported while the
        // file was there.
        assertEquals("remoteFileExists: 2", Flow.toast());
    }
}
