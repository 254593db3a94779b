/*
 * Receives the brush crop view's save result and moves it onto the UI thread. It wraps the
 * activity, progress dialog, success flag and saved Uri in a BrushSaveRunnable passed to
 * InitApp.runOnUiThread, which dismisses the dialog and opens the result screen on success.
 */
package app.crop.listener;

import android.net.Uri;

import app.lanlefen.dialog.ProgressDialog;

import com.draveto.module.crop.brushcrop.BrushCropView;
import com.sysafen.crop.InitApp;
import com.sysafen.crop.ui.activity.BrushCropActivity;

import java.util.Objects;

public final class BrushCropSaveCallback implements BrushCropView.CropStateListener {

    public final BrushCropActivity activity;
    public final ProgressDialog dialog;

    public BrushCropSaveCallback(BrushCropActivity activity, ProgressDialog dialog) {
        this.activity = activity;
        this.dialog = dialog;
    }

    @Override
    public final void onSaveResult(boolean success, Uri uri) {
        BrushCropActivity activity = this.activity;
        ProgressDialog dialog = this.dialog;
        // Throws here, before posting, if the activity is null.
        Objects.requireNonNull(activity);
        InitApp.runOnUiThread(new BrushSaveRunnable(activity, dialog, success, uri));
    }
}
