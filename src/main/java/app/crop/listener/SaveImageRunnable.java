/*
 * Renders the crop editor's document to a bitmap at the size SaveImageCallback checked, then
 * stores it as JPEG in an album named after the app's own string resource.
 */
package app.crop.listener;

import android.graphics.Bitmap;

import com.sysafen.crop.ui.activity.UseCropActivity;
import com.lanbenia.obdedex.R;
import common.util.FileUtils;

public final class SaveImageRunnable implements Runnable {
    public final SaveImageCallback parent;
    public final int width;
    public final int height;

    public SaveImageRunnable(SaveImageCallback parent, int width, int height) {
        this.parent = parent;
        this.width = width;
        this.height = height;
    }

    @Override
    public final void run() {
        SaveImageCallback parent = this.parent;
        int width = this.width;
        int height = this.height;
        UseCropActivity activity = parent.activity;
        FileUtils.saveToAlbum(activity.cropper.renderToBitmap(activity
                , width, height), parent.activity.getString(R.string.app_name), Bitmap.CompressFormat.JPEG);
    }
}
