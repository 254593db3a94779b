/*
 * Lets the color sheet be dragged only while a finger is down on the view it is attached to:
 * touch-down unlocks the shared BottomSheetBehavior and touch-up locks it again.
 * ColorDialogBottomSheetCallback also locks it whenever the sheet settles.
 */
package app.pattern;

import android.view.MotionEvent;
import android.view.View;

import app.common.util.log.Logger2;

import com.google.android.material.bottomsheet.BottomSheetBehavior;

public class DragTouchListener implements View.OnTouchListener {
    public final BottomSheetBehavior behavior;

    /**
     * The fragment argument is accepted but never stored or used.
     */
    public DragTouchListener(ColorSelectFragment fragment, BottomSheetBehavior behavior) {
        this.behavior = behavior;
    }

    @Override
    public boolean onTouch(View view, MotionEvent motionEvent) {
        switch (motionEvent.getAction()) {
            case MotionEvent.ACTION_DOWN:
                behavior.setDraggable(true);
                Logger2.log("color_dialog", "ACTION_DOWN");
                break;
            case MotionEvent.ACTION_UP:
                behavior.setDraggable(false);
                Logger2.log("color_dialog", "ACTION_UP");
                break;
        }
        // Returning true consumes every event on this view, so the view gets no click handling of
        // its own.
        return true;
    }
}
