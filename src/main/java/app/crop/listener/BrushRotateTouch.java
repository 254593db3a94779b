/*
 * Each press on the rotate button turns the crop overlay by 30 degrees, recomputes its limits from
 * the crop config and redraws the view. The rotate button stays highlighted until release restores
 * the activity's current tool.
 */
package app.crop.listener;

import android.view.MotionEvent;
import android.view.View;

import app.crop.task.CropOverlay;

import com.lanbenia.obdedex.R;
import com.draveto.module.crop.brushcrop.BrushCropView;
import com.sysafen.crop.ui.activity.BrushCropActivity;

import java.util.Objects;

public final class BrushRotateTouch implements View.OnTouchListener {

    public final BrushCropActivity activity;

    public BrushRotateTouch(BrushCropActivity activity) {
        this.activity = activity;
    }

    @Override
    public final boolean onTouch(View view, MotionEvent motionEvent) {
        BrushCropActivity activity = this.activity;
        Objects.requireNonNull(activity);
        if (motionEvent.getAction() == MotionEvent.ACTION_DOWN) {
            BrushCropView cropView = activity.cropView;
            CropOverlay cropOverlay = cropView.mCropOverlay;
            // The angle only accumulates here: twelve presses add 360, and this code never reduces
            // it back into a 0–360 range.
            cropOverlay.rotation += 30.0F;
            // Limits are refreshed after the angle changes and before invalidate, so the redraw
            // uses the updated limits.
            cropOverlay.updateLimits(cropView.mCropConfig);
            cropView.invalidate();
            activity.selectTool(R.id.btn_rotate);
        } else if (motionEvent.getAction() == MotionEvent.ACTION_UP) {
            activity.selectTool(activity.currentTool);
        }
        // Not consuming the event keeps the view's normal press handling.
        return false;
    }
}
