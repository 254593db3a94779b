/*
 * Saves the current accounts preview to the album as a JPEG, in an album named after the app.
 */
package app.ui.listener2;

import android.graphics.Bitmap;

import com.blankj.utilcode.util.ImageUtils;

import com.lanbenia.obdedex.ui.activity.PreviewActivity;
import com.lanbenia.obdedex.R;

public final /* synthetic */ class PreviewShareRunnable implements Runnable {
    public final /* synthetic */ PreviewActivity previewActivity;

    public /* synthetic */ PreviewShareRunnable(PreviewActivity previewActivity) {
        this.previewActivity = previewActivity;
    }

    @Override
    public final void run() {
        PreviewActivity previewActivity = this.previewActivity;
        // imageFile caches the saved file, so only a run that finds it null writes to the album.
        if (previewActivity.imageFile == null) {
            previewActivity.imageFile = ImageUtils.save2Album(ImageUtils.getBitmap(previewActivity.accounts.getPreview()), previewActivity.getString(R.string.app_name), Bitmap.CompressFormat.JPEG);
        }
    }
}
