/*
 * Watches the color picker's bottom sheet and turns dragging off again each time the sheet settles
 * collapsed, expanded or hidden, so ColorPanelTouchListener's press on the close handle is what
 * turns it back on. When a drag down hides the sheet, it also dismisses the activity's picker
 * dialog.
 */
package app.crop.listener;

import android.view.View;

import com.google.android.material.bottomsheet.BottomSheetBehavior;
import com.sysafen.crop.ui.activity.UseCropActivity;
import app.common.util.log.Logger2;
import app.ui.color.ColorPickDialog;

public class ColorDialogSheetCallback extends BottomSheetBehavior.BottomSheetCallback {
    public final UseCropActivity activity;
    public final BottomSheetBehavior behavior;

    public ColorDialogSheetCallback(UseCropActivity activity, BottomSheetBehavior behavior) {
        super();
        this.activity = activity;
        this.behavior = behavior;
    }

    @Override
    public void onStateChanged(View bottomSheet, int newState) {
        Logger2.debug("color_dialog", "onStateChanged:" + newState);
        // Collapsed, expanded and hidden all make the same setDraggable(false) call. Other states are
        // only logged.
        switch (newState) {
            case BottomSheetBehavior.STATE_COLLAPSED: {// 折叠
                behavior.setDraggable(false);
                break;
            }
            case BottomSheetBehavior.STATE_EXPANDED: {// 全展开
                behavior.setDraggable(false);
                break;
            }
            case BottomSheetBehavior.STATE_HIDDEN: {// 向下拖动，会隐藏bottomSheetDialog
                behavior.setDraggable(false);

                ColorPickDialog dialog = activity.paintHelper;
                // The null and isShowing checks make this step do nothing when no dialog exists or
                // it is already closed.
                if (dialog != null && dialog.isShowing()) {
                    dialog.dismiss();
                }
                break;
            }
        }
    }

    @Override
    public void onSlide(View bottomSheet, float slideOffset) {
    }
}
