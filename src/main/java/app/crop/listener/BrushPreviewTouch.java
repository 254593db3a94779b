/*
 * While the preview button is held down, the brush crop view's mask is enabled and the preview
 * tool is highlighted. On release the mask is disabled again and the highlight goes back to the
 * activity's current tool.
 */
package app.crop.listener;

import android.view.MotionEvent;
import android.view.View;

import com.lanbenia.obdedex.R;
import com.sysafen.crop.ui.activity.BrushCropActivity;

import java.util.Objects;

public final class BrushPreviewTouch implements View.OnTouchListener {

    public final BrushCropActivity activity;

    public BrushPreviewTouch(BrushCropActivity activity) {
        this.activity = activity;
    }

    @Override
    public final boolean onTouch(View view, MotionEvent motionEvent) {
        BrushCropActivity activity = this.activity;
        Objects.requireNonNull(activity);
        if (motionEvent.getAction() == MotionEvent.ACTION_DOWN) {
            activity.cropView.setMaskEnabled(true);
            activity.selectTool(R.id.btn_preview);
        } else if (motionEvent.getAction() == MotionEvent.ACTION_UP) {
            activity.cropView.setMaskEnabled(false);
            activity.selectTool(activity.currentTool);
        }
        // Returning false leaves the event unconsumed, so the view's own press and click handling
        // still runs.
        return false;
    }
}
