/*
 * Finishes a local cover pick. When slot 0 of the file array holds a file, its path is stored in
 * the CoverInfo and the CoverInfo is returned as JSON under extra_cover_data. The activity then
 * finishes and a cover event with key local is tracked.
 */
package app.ui.listener2;

import android.content.Intent;

import com.lanbenia.obdedex.data.model.CoverInfo;
import app.backup.CommonUtils;

import java.io.File;
import java.util.HashMap;

public final class SaveCoverRunnable implements Runnable {
    public final CoverAlbumListener.PickResultListener listener;
    public final File[] files;
    public final CoverInfo coverInfo;

    public SaveCoverRunnable(CoverAlbumListener.PickResultListener listener, File[] files, CoverInfo coverInfo) {
        this.listener = listener;
        this.files = files;
        this.coverInfo = coverInfo;
    }

    public final void run() {
        CoverAlbumListener.PickResultListener listener = this.listener;
        File[] files = this.files;
        CoverInfo coverInfo = this.coverInfo;
        // A null slot leaves the activity open with no result set and nothing tracked.
        if (files[0] != null) {
            coverInfo.setLocalFilePath(files[0].getAbsolutePath());

            Intent intent = new Intent();
            intent.putExtra("extra_cover_data", CommonUtils.getGson().toJson(coverInfo));
            // -1 equals Activity.RESULT_OK.
            listener.outer.activity.setResult(-1, intent);
            listener.outer.activity.finish();

            HashMap<String, Object> um = new HashMap<>();
            um.put("key", "local");
            listener.outer.activity.statsTracker.track("um_event_cover", um);
        }
    }
}
