/*
 * Renders the result screen's edit content to a bitmap of the given width and height and writes it
 * as JPEG to an album named after the app. The size is fixed when ResultSaveListener creates it,
 * after that listener has rejected zero values.
 */
package app.crop.listener;

import android.graphics.Bitmap;

import com.sysafen.crop.ui.activity.ResultActivity;
import com.lanbenia.obdedex.R;
import common.util.FileUtils;

public final class SaveBitmapRunnable implements Runnable {
    public final ResultSaveListener listener;
    public final int width;
    public final int height;

    public SaveBitmapRunnable(ResultSaveListener listener, int width, int height) {
        this.listener = listener;
        this.width = width;
        this.height = height;
    }

    @Override
    public final void run() {
        ResultSaveListener listener = this.listener;
        int width = this.width;
        int height = this.height;
        ResultActivity activity = listener.activity;
        FileUtils.saveToAlbum(activity.editHelper.renderToBitmap(activity, width
                , height), listener.activity.getString(R.string.app_name), Bitmap.CompressFormat.JPEG);
    }
}
