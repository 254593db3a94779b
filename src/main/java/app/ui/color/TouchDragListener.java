/*
 * Switches the color picker's bottom sheet between draggable and locked based on touches on its
 * close button.
 */
package app.ui.color;

import android.view.MotionEvent;
import android.view.View;

import com.blankj.utilcode.util.LogUtils;

import com.google.android.material.bottomsheet.BottomSheetBehavior;

// 按住关闭按钮时允许拖动弹窗，松开后禁止拖动
public class TouchDragListener implements View.OnTouchListener {
    public final BottomSheetBehavior<View> behavior;

    public TouchDragListener(ColorSelectFragment fragment, BottomSheetBehavior<View> behavior) {
        this.behavior = behavior;
    }

    @Override
    public boolean onTouch(View v, MotionEvent event) {
        int action = event.getAction();
        // Only the press and release actions change the flag; moves in between keep whatever the
        // press set.
        if (action == MotionEvent.ACTION_DOWN) {
            behavior.setDraggable(true);
            LogUtils.d("color_dialog", "ACTION_DOWN");
        } else if (action == MotionEvent.ACTION_UP) {
            behavior.setDraggable(false);
            LogUtils.d("color_dialog", "ACTION_UP");
        }
        // Returning true consumes every touch, so the button's own click handling never runs and
        // it works only as a drag handle.
        return true;
    }
}
