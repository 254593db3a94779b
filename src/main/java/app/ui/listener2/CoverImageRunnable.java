/*
 * Resolves a picked image path to the account image file for CoverListActivity. It stores the file
 * in slot 0 of a caller-supplied array, from which another step can read it.
 */
package app.ui.listener2;

import android.util.Log;

import com.lanbenia.obdedex.ui.activity.CoverListActivity;
import app.backup.MediaUtils2;
import com.blankj.utilcode.util.LogUtils;

import java.io.File;

public final class CoverImageRunnable implements Runnable {
    public final CoverAlbumListener.PickResultListener listener;
    public final File[] files;
    public final String path;

    public CoverImageRunnable(CoverAlbumListener.PickResultListener listener, File[] fileArr, String str) {
        this.listener = listener;
        this.files = fileArr;
        this.path = str;
    }

    public final void run() {
        CoverAlbumListener.PickResultListener listener = this.listener;
        File[] files = this.files;
        String path = this.path;
        try {
            // The array needs at least one slot; on any exception slot 0 keeps its previous value
            // and the error is only logged.
            files[0] = MediaUtils2.getAccountImageFile(listener.outer.activity.self, path);
            LogUtils.log(Log.DEBUG, CoverListActivity.TAG, "appSelfImgFile", files[0].getAbsolutePath());
        } catch (Exception e) {
            LogUtils.e(new Object[]{CoverListActivity.TAG, e});
        }
    }
}
