/*
 * Keeps the color picker's bottom sheet locked against dragging each time it settles, and closes
 * the fragment's color dialog when the sheet is swiped hidden. Dragging is turned on only by
 * TouchDragListener while the close button is held; this callback turns it off again once the
 * sheet is collapsed, expanded or hidden.
 */
package app.ui.color;

import android.view.View;

import androidx.annotation.NonNull;


import com.blankj.utilcode.util.LogUtils;

import com.google.android.material.bottomsheet.BottomSheetBehavior;

public class BottomSheetStateCallback extends BottomSheetBehavior.BottomSheetCallback {

    public final ColorSelectFragment fragment;
    public final BottomSheetBehavior<View> behavior;

    public BottomSheetStateCallback(ColorSelectFragment fragment, BottomSheetBehavior<View> behavior) {
        this.fragment = fragment;
        this.behavior = behavior;
    }

    @Override
    public void onStateChanged(@NonNull View bottomSheet, int newState) {
        LogUtils.d("color_dialog", "onStateChanged:" + newState);
        // Dragging and settling states are left alone, so a drag that is under way is not cut off
        // partway.
        if (newState == BottomSheetBehavior.STATE_COLLAPSED || newState == BottomSheetBehavior.STATE_EXPANDED) {
            behavior.setDraggable(false);
        } else if (newState == BottomSheetBehavior.STATE_HIDDEN) {
            behavior.setDraggable(false);
            ColorPickDialog dialog = fragment.colorDialog;
            // The isShowing check skips dismissing a dialog that is already closed.
            if (dialog != null && dialog.isShowing()) {
                dialog.dismiss();
            }
        }
    }

    @Override
    public void onSlide(@NonNull View bottomSheet, float slideOffset) {

    }
}
