/*
 * Starts playback of one media item when clicked. If the picture selector has a global custom play
 * callback, that callback receives the item. Otherwise a bundle that marks an external preview and
 * carries the stored path launches the library's video play activity from the container's context.
 */
package app.picture.video;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.view.ViewGroup;

import com.luck.picture.lib.config.PictureSelectionConfig;
import com.luck.picture.lib.entity.LocalMedia;
import com.luck.picture.lib.listener.OnVideoSelectedPlayCallback;
import com.luck.picture.lib.tools.JumpUtils;

public final class VideoPlayClickListener implements View.OnClickListener {

    public final  LocalMedia media;
    public final  String path;
    public final  ViewGroup container;


    public VideoPlayClickListener(LocalMedia media, String path, ViewGroup container) {
        this.media = media;
        this.path = path;
        this.container = container;
    }

    @Override
    public final void onClick(View view) {
        LocalMedia media = this.media;
        String path = this.path;
        ViewGroup container = this.container;
        // The static callback is read at click time, so one set after this listener was created is
        // still used.
        OnVideoSelectedPlayCallback<LocalMedia> customVideoPlayCallback = PictureSelectionConfig.customVideoPlayCallback;
        if (customVideoPlayCallback != null) {
            customVideoPlayCallback.startPlayVideo(media);
        } else {
            Intent intent = new Intent();
            Bundle bundle = new Bundle();
            bundle.putBoolean("isExternalPreviewVideo", true);
            bundle.putString("videoPath", path);
            intent.putExtras(bundle);
            JumpUtils.startPictureVideoPlayActivity(container.getContext(), bundle, 166);
        }
    }
}
