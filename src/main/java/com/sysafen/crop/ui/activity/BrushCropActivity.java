/*
 * Brush-based cut-out editor for the image given by the launching intent's data URI.
 * MaskLoadRunnable prepares a cut mask on a background thread behind a loading dialog and reports
 * through BrushCropResultCallback. Toolbar buttons switch the BrushCropView between cut and erase
 * modes and move strokes and the mask between the view's undo and redo slots, refreshing the icons
 * after each step. A posted ImageUri event ends the screen with the image as an OK result. An
 * intent without a MIME type counts as an in-app launch, so leaving first goes through the
 * back-to-homepage popup.
 */
package com.sysafen.crop.ui.activity;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.os.AsyncTask;
import android.os.Bundle;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import app.obdedex.core.AppUtils;
import app.crop.data.ImageUri;
import app.lanlefen.dialog.CropIntroDialog;
import app.lanlefen.dialog.ProgressDialog;
import app.crop.listener.BrushCropResultCallback;
import app.crop.listener.BrushPreviewTouch;
import app.crop.listener.BrushRotateTouch;
import app.crop.listener.BrushSizeSliderListener;
import app.crop.listener.CropFinishListener;
import app.crop.listener.SaveClickListener;
import app.smart.module.crop.brush.MaskLoadRunnable;
import app.crop.task.ShapeLayout;
import common.util.FileUtils;

import com.google.android.material.slider.Slider;
import com.lanbenia.obdedex.R;
import com.draveto.module.crop.brushcrop.BrushCropView;
import com.draveto.module.smartapp.app.QXActivity;

import java.io.File;
import java.util.List;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

public class BrushCropActivity extends QXActivity {

    public Context context;

    /**
     * Both come from the launching intent; a null sourceType selects the popup exit path in the
     * back handlers.
     */
    public Uri sourceUri = null;
    public String sourceType = null;

    public BrushCropView cropView;
    /**
     * Holds the view id of the highlighted tool button, not the view's mode number.
     */
    public int currentTool;
    public ImageView cutIcon, eraseIcon, rotateIcon, previewIcon;
    public TextView cutLabel, eraseLabel, rotateLabel, previewLabel;

    /**
     * Lets initView wire listeners once while still refreshing the icons on every call;
     * MaskApplyRunnable calls initView again after the mask loads.
     */
    public boolean viewsInitialized = false;
    public boolean dialogShown = false;
    public static final int defaultMode = 0;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        context = this;
        setContentView(R.layout.activity_brush_crop);

        sourceUri = getIntent().getData();
        sourceType = getIntent().getType();
        // Without a data URI there is nothing to edit, so the screen closes before views, dialogs
        // or EventBus registration are set up; onDestroy checks registration, so the missing
        // register call causes no error there.
        if (sourceUri == null) {
            finish();
            return;
        }

        cropView = findViewById(R.id.crop_view);
        cropView.setSourceImage(sourceUri);

        // Redraws now and once more after 200 ms; removing the runnable first means at most one
        // delayed redraw is queued.
        cropView.invalidate();
        cropView.removeCallbacks(cropView.invalidateRunnable);
        cropView.postDelayed(cropView.invalidateRunnable, 200);

        ProgressDialog loadingDialog = new ProgressDialog();
        loadingDialog.setMessage(getString(R.string.loading_cut_mask));
        loadingDialog.show(getSupportFragmentManager(), "loadingDialog");
        // The callback receives the dialog so the dialog can be closed when loading ends.
        BrushCropResultCallback resultCallback = new BrushCropResultCallback(this, loadingDialog);
        // Mask loading runs on AsyncTask's shared executor, off the main thread.
        AsyncTask.execute(new MaskLoadRunnable(cropView, resultCallback));

        // An empty listener, so layout changes trigger nothing here.
        cropView.setLayoutChangeLister(() -> {

        });

        initView();

        // showManualDialog sets this flag, so the guide opens automatically only until it has been
        // shown once.
        dialogShown = AppUtils.getPrefs().getBoolean("BRUSH_CROP_DIALOG_STATE");
        if (!dialogShown) {
            showManualDialog();
        }

        // Loads the same popup id that both back handlers later show.
        smartAppManager.loadPopup("ad_popup_back_to_homepage", null);

        // Needed for onMessageEvent to receive ImageUri events; matched by the unregister in
        // onDestroy.
        EventBus.getDefault().register(this);
    }

    /**
     * Undo is highlighted when a stroke or mask can be undone, redo when something undone can come
     * back, and reset when any of the four slots holds anything. For example, with no mask, one
     * stroke drawn and then undone leaves undoStack empty and redoStack at 1: undo turns grey,
     * while redo and reset stay highlighted.
     */
    public final void updateUndoRedoIcons() {
        if (cropView.undoStack.size() == 0 && cropView.maskLayout == null) {
            ((ImageView) findViewById(R.id.iv_revocation)).setImageResource(R.drawable.chexiao);
        } else {
            ((ImageView) findViewById(R.id.iv_revocation)).setImageResource(R.drawable.chexiao_select);
        }
        if (cropView.redoStack.size() == 0 && cropView.undoneMaskLayout == null) {
            ((ImageView) findViewById(R.id.iv_return)).setImageResource(R.drawable.huifu);
        } else {
            ((ImageView) findViewById(R.id.iv_return)).setImageResource(R.drawable.huifu_select);
        }
        if (cropView.redoStack.size() == 0 && cropView.undoStack.size() == 0
                && cropView.undoneMaskLayout == null && cropView.maskLayout == null) {
            ((ImageView) findViewById(R.id.iv_reset)).setImageResource(R.drawable.reset);
        } else {
            ((ImageView) findViewById(R.id.iv_reset)).setImageResource(R.drawable.reset_select);
        }
    }

    /**
     * Every icon and label is reset to the grey default before the matching one is highlighted; an
     * id matching no button leaves all four grey.
     */
    public final void selectTool(int selectedId) {
        cutIcon.setImageResource(R.drawable.koutu_default);
        eraseIcon.setImageResource(R.drawable.cachu_default);
        rotateIcon.setImageResource(R.drawable.xuanzhuan_default);
        previewIcon.setImageResource(R.drawable.yulan_default);
        cutLabel.setTextColor(getResources().getColor(R.color.color_FFACACAC));
        eraseLabel.setTextColor(getResources().getColor(R.color.color_FFACACAC));
        rotateLabel.setTextColor(getResources().getColor(R.color.color_FFACACAC));
        previewLabel.setTextColor(getResources().getColor(R.color.color_FFACACAC));
        if (selectedId == R.id.btn_cut) {
            cutIcon.setImageResource(R.drawable.koutu_select);
            cutLabel.setTextColor(getResources().getColor(R.color.color_FF7D8DFF));
        } else if (selectedId == R.id.btn_erase) {
            eraseIcon.setImageResource(R.drawable.cachu_select);
            eraseLabel.setTextColor(getResources().getColor(R.color.color_FF7D8DFF));
        } else if (selectedId == R.id.btn_rotate) {
            rotateIcon.setImageResource(R.drawable.xuanzhuan_select);
            rotateLabel.setTextColor(getResources().getColor(R.color.color_FF7D8DFF));
        } else if (selectedId == R.id.btn_preview) {
            previewIcon.setImageResource(R.drawable.yulan_select);
            previewLabel.setTextColor(getResources().getColor(R.color.color_FF7D8DFF));
        }
    }

    @SuppressLint("ClickableViewAccessibility")
    public final void initView() {
        updateUndoRedoIcons();
        // The check comes after the icon refresh, so repeat calls still update the icons but skip
        // rewiring.
        if (viewsInitialized) {
            return;
        }
        viewsInitialized = true;

        cutIcon = findViewById(R.id.iv_cut);
        eraseIcon = findViewById(R.id.iv_erase);
        rotateIcon = findViewById(R.id.iv_rotate);
        previewIcon = findViewById(R.id.iv_preview);
        cutLabel = findViewById(R.id.tv_cut);
        eraseLabel = findViewById(R.id.tv_erase);
        rotateLabel = findViewById(R.id.tv_rotate);
        previewLabel = findViewById(R.id.tv_preview);

        findViewById(R.id.iv_back)
                .setOnClickListener(new BackHandler() {
                    @Override
                    public void onClick(View v) {
                        // An in-app launch shows the popup and hands this handler to
                        // CropFinishListener to leave afterwards; an external launch simply
                        // finishes.
                        if (sourceType == null) {
                            smartAppManager.showPopup("ad_popup_back_to_homepage", new CropFinishListener(this));
                        } else {
                            finish();
                        }
                    }
                });

        findViewById(R.id.ok)
                .setOnClickListener(new SaveClickListener(this));

        findViewById(R.id.iv_revocation)
                .setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        // 先撤销笔画，没有笔画时再撤销蒙版
                        if (!cropView.undoStack.empty()) {
                            // Undo moves the newest stroke onto the redo stack, so redo can
                            // restore strokes in the reverse of the order they were undone.
                            cropView.redoStack.push(cropView.undoStack.pop());
                            cropView.invalidate();
                        } else {
                            ShapeLayout mask = cropView.maskLayout;
                            if (mask != null) {
                                // The mask is kept in undoneMaskLayout, not dropped, so redo can
                                // restore it.
                                cropView.undoneMaskLayout = mask;
                                cropView.maskLayout = null;
                                cropView.invalidate();
                            }
                        }
                        updateUndoRedoIcons();
                    }
                });

        findViewById(R.id.iv_return)
                .setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        // 先恢复蒙版，再恢复笔画
                        ShapeLayout undoneMask = cropView.undoneMaskLayout;
                        // With strokes and then the mask undone, the first redo restores the mask
                        // and later presses bring the strokes back one at a time.
                        if (undoneMask != null) {
                            cropView.maskLayout = undoneMask;
                            cropView.undoneMaskLayout = null;
                            cropView.invalidate();
                        } else if (!cropView.redoStack.empty()) {
                            cropView.undoStack.push(cropView.redoStack.pop());
                            cropView.invalidate();
                        }
                        updateUndoRedoIcons();
                    }
                });

        findViewById(R.id.iv_reset)
                .setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        // Clearing both stacks and both mask slots means neither undo nor redo can
                        // bring anything back after a reset.
                        cropView.undoStack.clear();
                        cropView.redoStack.clear();
                        cropView.undoneMaskLayout = null;
                        cropView.maskLayout = null;
                        cropView.invalidate();
                        updateUndoRedoIcons();
                    }
                });

        findViewById(R.id.iv_show_dialog)
                .setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        showManualDialog();
                    }
                });

        Slider slider = findViewById(R.id.slider);
        // Brush size runs from 40 to 200 and starts at 100; BrushSizeSliderListener receives each
        // change.
        slider.setValueTo(200);
        slider.setValueFrom(40);
        slider.setValue(100);
        BrushSizeSliderListener sizeListener = new BrushSizeSliderListener(this);
        // 直接加入滑块的监听列表
        slider.addOnChangeListener(sizeListener);

        // Cut starts highlighted, but mCropConfig.mode is not set here, so the view keeps its own
        // starting mode until a tool is tapped.
        currentTool = R.id.btn_cut;
        selectTool(currentTool);

        findViewById(R.id.btn_cut)
                .setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        // 1 为抠图模式
                        cropView.mCropConfig.mode = 1;
                        cropView.invalidate();
                        currentTool = R.id.btn_cut;
                        selectTool(currentTool);
                    }
                });

        findViewById(R.id.btn_erase)
                .setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        // 2 为擦除模式
                        cropView.mCropConfig.mode = 2;
                        cropView.invalidate();
                        currentTool = R.id.btn_erase;
                        selectTool(currentTool);
                    }
                });

        // Rotate and preview react to touches, not clicks, and do not change currentTool or the
        // highlighted tool here.
        findViewById(R.id.btn_rotate).setOnTouchListener(new BrushRotateTouch(this));

        findViewById(R.id.btn_preview).setOnTouchListener(new BrushPreviewTouch(this));
    }

    public final void showManualDialog() {
        String title = "精准抠图操作指南";
        String subTitle = "内置操作手柄，支持抠图、擦除、缩放、预览 ，满足精细化抠图需求。";
        CropIntroDialog dialog = new CropIntroDialog(this, title, subTitle, "brush_crop",
                new CropIntroDialog.Listener() {
                    @Override
                    public void onSuccess(CropIntroDialog dialog) {
                        dialog.dismissAllowingStateLoss();
                    }
                });
        dialog.show(getSupportFragmentManager(), "WorkingManualDialog");
        // The flag is written on every showing, including from the help button, and stops later
        // automatic showings.
        AppUtils.putBooleanPref("BRUSH_CROP_DIALOG_STATE", true);
    }

    @Override
    public void onBackPressed() {
        if (sourceType == null) {
            // For an in-app launch the default back action runs only when the popup's callback
            // fires.
            smartAppManager.showPopup("ad_popup_back_to_homepage", f -> {
                super.onBackPressed();
            });
        } else {
            finish();
        }
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onMessageEvent(ImageUri data) {
        // The event's URI goes to a File and back, so the result carries the URI form that
        // FileUtils.fileToUri produces.
        File imageFile = FileUtils.uriToFile(data.uri);
        Uri imageUri = FileUtils.fileToUri(imageFile);

        Intent response = new Intent();
        response.setData(imageUri);
        // Grants the caller read access to the returned URI.
        response.setFlags(Intent.FLAG_GRANT_READ_URI_PERMISSION);
        setResult(Activity.RESULT_OK, response);
        finish();
    }

    @Override
    public void onDestroy() {
        // The check covers the early finish in onCreate, where registration never happened.
        if (EventBus.getDefault().isRegistered(this)) {
            EventBus.getDefault().unregister(this);
        }
        super.onDestroy();
    }

    /**
     * The back button's handler. CropFinishListener leaves the screen through it once the back
     * ad is done.
     */
    public abstract class BackHandler implements View.OnClickListener {
        /**
         * Exposes the enclosing activity, because inside an anonymous subclass "this" is the
         * handler itself, not the activity.
         */
        public final BrushCropActivity activity = BrushCropActivity.this;
    }
}
