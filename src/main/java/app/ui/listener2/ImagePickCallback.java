/*
 * Takes the image picked in the media picker, copies it into app storage, then adds it to the demo
 * page as the selected sticker. The two runnables share a one-slot Uri array as a mutable holder,
 * because an anonymous class can only capture effectively final locals. The first runnable fills
 * the slot and the second reads it.
 */
package app.ui.listener2;

import android.util.Log;
import android.net.Uri;

import com.luck.picture.lib.entity.LocalMedia;
import com.luck.picture.lib.listener.OnResultCallbackListener;
import com.lanbenia.obdedex.ui.activity.DemoActivity;

import java.io.File;
import java.util.List;

import app.common.util.log.Logger2;
import app.backup.DialogTaskHelper;
import app.backup.MediaUtils2;

public class ImagePickCallback implements OnResultCallbackListener<LocalMedia> {

    public final DemoActivity activity;

    public ImagePickCallback(DemoActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onResult(List<LocalMedia> result) {
        // Only the first picked item is used; an empty list would throw here.
        String path = result.get(0).getPath();
        Logger2.debug(DemoActivity.TAG, path);
        // copy the picked image into app storage first, then add it to the page
        final Uri[] uri = new Uri[]{null};
        DialogTaskHelper.runWithDialog(activity.self, new Runnable() {
            @Override
            public void run() {
                try {
                    File appSelfImgFile = MediaUtils2.getAccountImageFile(activity.self, path);
                    uri[0] = Uri.fromFile(appSelfImgFile);
                    Logger2.log(Log.DEBUG, DemoActivity.TAG, "appSelfImgFile", appSelfImgFile.getAbsolutePath(), Uri.fromFile(appSelfImgFile));
                } catch (Exception e) {
                    // A failed copy is only logged and leaves the slot null, so the second
                    // runnable then returns without adding anything.
                    Logger2.error(DemoActivity.TAG, e);
                }
            }
        }, new Runnable() {
            @Override
            public void run() {
                if (uri[0] == null) return;
                // The new sticker becomes the current selection before the view is refreshed and
                // invalidated.
                activity.editorSession.updateSelection(activity.editorSession.addStickerFromUri(
                        activity.self,
                        uri[0],
                        activity.editView));
                activity.editView.scheduleRefresh();
                activity.editView.invalidate();
            }
        });
    }

    @Override
    public void onCancel() {

    }
}
