/*
 * Moves the brush crop view's result onto the UI thread. It packs the activity, progress dialog,
 * success flag and ShapeLayout into a MaskApplyRunnable and passes that to InitApp.runOnUiThread.
 */
package app.crop.listener;

import app.crop.task.ShapeLayout;
import app.lanlefen.dialog.ProgressDialog;

import com.draveto.module.crop.brushcrop.BrushCropView;
import com.sysafen.crop.InitApp;
import com.sysafen.crop.ui.activity.BrushCropActivity;
import com.sysafen.crop.ui.activity.MaskApplyRunnable;

import java.util.Objects;

public final class BrushCropResultCallback implements BrushCropView.CropObserver {
    public final BrushCropActivity activity;
    public final ProgressDialog dialog;

    public BrushCropResultCallback(BrushCropActivity activity, ProgressDialog dialog) {
        this.activity = activity;
        this.dialog = dialog;
    }

    @Override
    public final void onResult(boolean success, ShapeLayout shapeLayout) {
        BrushCropActivity activity = this.activity;
        ProgressDialog dialog = this.dialog;
        // A missing activity throws NullPointerException here, before anything is scheduled.
        Objects.requireNonNull(activity);
        InitApp.runOnUiThread(new MaskApplyRunnable(activity, dialog, success, shapeLayout));
    }
}
