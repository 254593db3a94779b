/*
 * Finishes the mask-loading step of BrushCropActivity. It closes the loading dialog, installs the
 * given mask when applyMask is set, and then calls initView so the undo, redo and reset icons
 * reflect the new state.
 */
package com.sysafen.crop.ui.activity;

import app.lanlefen.dialog.ProgressDialog;
import app.crop.task.ShapeLayout;

public class MaskApplyRunnable implements Runnable {
    public final BrushCropActivity activity;
    public final ProgressDialog dialog;
    public final boolean applyMask;
    public final ShapeLayout mask;

    public MaskApplyRunnable(BrushCropActivity brushCropActivity, ProgressDialog loadingDialog, boolean hasMask, ShapeLayout shapeLayout) {
        activity = brushCropActivity;
        dialog = loadingDialog;
        applyMask = hasMask;
        mask = shapeLayout;
    }

    @Override
    public void run() {
        dialog.dismiss();
        // When applyMask is false, the crop view keeps its current mask and the given one is
        // ignored.
        if (applyMask) {
            activity.cropView.setMaskLayout(mask);
        }
        // initView only refreshes the icons when the views are already wired, so this call mainly
        // updates their highlight state.
        activity.initView();
    }
}
