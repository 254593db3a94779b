/*
 * Receives the path crop view's save result and relays it to a PathCropSaveRunnable run through
 * InitApp.runOnUiThread. The runnable also gets the save-click handler that started the save and
 * its progress dialog.
 */
package app.crop.listener;

import android.net.Uri;

import app.lanlefen.dialog.ProgressDialog;

import com.draveto.module.crop.pathcrop.PathCropView;
import com.sysafen.crop.InitApp;

import java.util.Objects;

public final class PathCropSaveCallback implements PathCropView.PathCropObserver {
    /**
     * Holds the PathCropSaveClick that started the save; the runnable reaches the activity through
     * that object's activity field.
     */
    public final PathCropSaveClick activity;
    public final ProgressDialog dialog;

    public PathCropSaveCallback(PathCropSaveClick activity, ProgressDialog dialog) {
        this.activity = activity;
        this.dialog = dialog;
    }

    @Override
    public final void onSaveResult(boolean success, Uri uri) {
        PathCropSaveClick saveClick = this.activity;
        ProgressDialog dialog = this.dialog;
        Objects.requireNonNull(saveClick);
        InitApp.runOnUiThread(new PathCropSaveRunnable(saveClick, dialog, success, uri));
    }

}
