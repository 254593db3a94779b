/*
 * Links a press on the color picker's close handle to the bottom sheet's drag setting, so the
 * sheet can be pulled down while the handle is held.
 */
package app.crop.listener;

import android.view.MotionEvent;
import android.view.View;

import com.google.android.material.bottomsheet.BottomSheetBehavior;
import com.sysafen.crop.ui.activity.UseCropActivity;
import app.common.util.log.Logger2;

public class ColorPanelTouchListener implements View.OnTouchListener {
    public final BottomSheetBehavior behavior;

    public ColorPanelTouchListener(UseCropActivity activity, BottomSheetBehavior behavior) {
        this.behavior = behavior;
    }

    @Override
    public boolean onTouch(View v, MotionEvent event) {
        // The setDraggable(true) call on down and the setDraggable(false) call on up bracket each
        // press.
        switch (event.getAction()) {
            case MotionEvent.ACTION_DOWN:
                behavior.setDraggable(true);
                Logger2.debug("color_dialog", "ACTION_DOWN");
                break;
            case MotionEvent.ACTION_UP:
                behavior.setDraggable(false);

                Logger2.debug("color_dialog", "ACTION_UP");
                break;
            default:
                break;
        }
        // Returning true claims the gesture from its down event, so the view keeps receiving the
        // later up event that turns dragging off.
        return true;
    }
}
