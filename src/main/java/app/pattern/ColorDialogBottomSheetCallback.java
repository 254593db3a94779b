/*
 * Keeps the color-pick bottom sheet locked against dragging each time it settles, and closes the
 * fragment's color dialog once the sheet is hidden. It pairs with DragTouchListener, which unlocks
 * dragging only while the close handle is pressed; this callback locks it again after the sheet
 * comes to rest.
 */
package app.pattern;

import android.view.View;

import androidx.annotation.NonNull;

import app.common.util.log.Logger2;

import com.google.android.material.bottomsheet.BottomSheetBehavior;

public class ColorDialogBottomSheetCallback extends BottomSheetBehavior.BottomSheetCallback {
    public final ColorSelectFragment fragment;
    public final BottomSheetBehavior behavior;

    public ColorDialogBottomSheetCallback(ColorSelectFragment fragment, BottomSheetBehavior behavior) {
        this.fragment = fragment;
        this.behavior = behavior;
    }

    @Override
    public void onStateChanged(@NonNull View sheet, int newState) {
        Logger2.log("color_dialog", "onStateChanged:" + newState);
        switch (newState) {
            case BottomSheetBehavior.STATE_HIDDEN:
                behavior.setDraggable(false);
                // The isShowing check skips the dismiss call when the dialog is already closed, so
                // hiding the sheet never tries to close it twice.
                if (fragment.colorDialog != null && fragment.colorDialog.isShowing()) {
                    fragment.colorDialog.dismiss();
                }
                break;
            // Dragging and settling states fall through the switch untouched, so a drag begun from
            // the close handle can run until the sheet rests.
            case BottomSheetBehavior.STATE_EXPANDED:
            case BottomSheetBehavior.STATE_COLLAPSED:
                behavior.setDraggable(false);
                break;
        }
    }

    @Override
    public void onSlide(@NonNull View bottomSheet, float slideOffset) {
    }
}
