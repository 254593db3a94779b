/*
 * Task that renders the SavePictureDialog's exporter to a bitmap at the currently selected width
 * and height. It saves the bitmap to the album as JPEG through FileUtils.saveToAlbum, passing the
 * app_name string.
 */
package app.ui.dialog;

import android.graphics.Bitmap;

import common.util.FileUtils;

import com.lanbenia.obdedex.R;

public final class SaveBitmapRunnable implements Runnable {
    public final SavePictureDialog owner;

    @Override
    public final void run() {
        SavePictureDialog savePictureDialog = owner;
        // selectedWidth and selectedHeight hold whatever the last checked mode radio copied in, so
        // this task must run after a mode has been chosen.
        Bitmap bitmap = savePictureDialog.exporter.renderToBitmap(savePictureDialog.activity, savePictureDialog.selectedWidth, savePictureDialog.selectedHeight);
        String string = savePictureDialog.activity.getString(R.string.app_name);
        Bitmap.CompressFormat compressFormat = Bitmap.CompressFormat.JPEG;
        FileUtils.saveToAlbum(bitmap, string, compressFormat);
    }

    public SaveBitmapRunnable(
            SavePictureDialog savePictureDialog
    ) {
        this.owner = savePictureDialog;
    }
}
