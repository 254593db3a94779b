/*
 * Turns the picture chosen in the media picker into the page background. The first result's path
 * is parsed as a Uri and wrapped as an image source, content and background layer, then the edit
 * view refreshes. Cancelling leaves the background unchanged.
 */
package app.crop.listener;

import android.net.Uri;

import app.render.background.ImageBackground;
import app.render.content.image.ImageContent;
import app.render.image.ImageSource2;
import com.luck.picture.lib.entity.LocalMedia;
import com.luck.picture.lib.listener.OnResultCallbackListener;
import com.sysafen.crop.ui.activity.UseCropActivity;

import java.util.List;

public class PictureResultListener implements OnResultCallbackListener<LocalMedia> {
    public final UseCropActivity.AdapterHolder adapterHolder;

    public PictureResultListener(UseCropActivity.AdapterHolder adapterHolder) {
        this.adapterHolder = adapterHolder;
    }

    @Override
    public void onResult(List<LocalMedia> result) {
        // Only the first selected item is used.
        LocalMedia localMedia = result.get(0);
        String imagePath = localMedia.getPath();

        // A null path skips the update and keeps the current background.
        if (imagePath != null) {
            adapterHolder.activity.cropper.setBackgroundLayer(new ImageBackground(
                new ImageContent(new ImageSource2(adapterHolder.activity, Uri.parse(imagePath)))
            ));
            adapterHolder.activity.editView.scheduleRefresh();
        }
    }

    @Override
    public void onCancel() {

    }
}
