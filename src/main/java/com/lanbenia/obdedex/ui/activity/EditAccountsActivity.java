/*
 * Lets the user edit one accounts record as a layered page. onCreate parses the record from the
 * intent, sets the layout and posts EditAccountsInitTask onto the EditView, and the rest of the
 * screen then works on the shared editor and editView fields. Toolbar clicks in onClick open or
 * close panels, reorder or rotate the layer that editor reports as active, and start picker
 * screens. Their results come back through onActivityResult, which adds sticker, photo, background
 * or brush layers. Picking a paint brush enters a hand or line paint mode that hides the normal
 * controls and reroutes the back button until the matching finish method runs, and leaving goes
 * through confirmSaveExit.
 */
package com.lanbenia.obdedex.ui.activity;

import android.util.Log;
import android.content.Intent;
import android.graphics.Color;
import android.graphics.Matrix;
import android.graphics.PointF;
import android.graphics.RectF;
import android.net.Uri;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.SeekBar;
import android.widget.TextView;

import androidx.fragment.app.FragmentManager;
import androidx.fragment.app.FragmentTransaction;

import com.blankj.utilcode.util.ToastUtils;
import com.luck.picture.lib.entity.LocalMedia;
import com.luck.picture.lib.listener.OnResultCallbackListener;
import com.lanbenia.obdedex.BaseActivity;
import com.lanbenia.obdedex.InitApp;
import com.lanbenia.obdedex.R;
import com.lanbenia.obdedex.data.model.HandInfo;
import com.lanbenia.obdedex.data.model.LineInfo;
import com.lanbenia.obdedex.data.model.StraightLineInfo;
import com.lanbenia.obdedex.data.model.TapesInfo;
import com.lanbenia.obdedex.data.model.db.AccountsTable;
import com.draveto.module.editview.EditView;

import java.io.File;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

import app.edit.EditTool;
import app.edit.PageDocument;
import app.edit.BackgroundGenerator;
import app.render.image.ImageSource2;
import app.brush.Brush;
import app.brush.HandwritingBrush;
import app.brush.HandwritingLayer;
import app.brush.IconBrush;
import app.brush.IconLineBrush;
import app.brush.LineBrush;
import app.layer.text.MutableTextLayer;
import app.layer.text.TextLayoutInfo;
import app.sticker.layer.StickerLayer;
import app.render.background.ImageBackground;
import app.common.util.log.Logger2;
import app.ui.click.ClickListener;
import app.ui.listener2.EditAccountsInvalidateListener;
import app.ui.listener2.EditAccountsClickListener;
import app.ui.listener2.EditAccountsInitTask;
import app.ui.listener2.EditAccountsRefreshListener;
import app.ui.listener2.EditAccountsDialogListener;
import app.ui.listener2.EditAccountsDialogListener2;
import app.ui.listener2.ImageFileLoader;
import app.ui.listener2.CropStartTask;
import app.ui.listener2.EditAccountsTextListener;
import app.ui.dialog.TopMarginUpdater;
import app.ui.dialog.EditTextDialogFragment;
import app.ui.dialog.ConfirmDialog;
import app.ui.dialog.EditTitleDialog;
import app.pattern.ColorSelectFragment;
import app.backup.CommonUtils;
import app.backup.MediaUtils2;
import app.backup.DialogTaskHelper;

/**
 * Serves as the click listener for the toolbar views (onClick) and as the listener of the line
 * color fragment (onColorSelected), so both kinds of input act on the same editor and currentPaint
 * state.
 */
public class EditAccountsActivity extends BaseActivity implements View.OnClickListener, ColorSelectFragment.OnColorSelectListener {

    public static final String TAG = EditAccountsActivity.class.getSimpleName();
    /**
     * Request codes are matched in onActivityResult to route each returned Intent; REQ_STICKER,
     * REQ_BG and REQ_PAINT are the codes onClick uses to launch StickerActivity2, BgActivity and
     * PaintActivity.
     */
    private static final int REQ_STICKER = 2;
    private static final int REQ_BG = 3;
    private static final int REQ_PAINT = 4;
    /**
     * Result code for a cropped photo, whose result is added to the page as a selected sticker.
     */
    private static final int REQ_CROP_LOCAL_IMG = 6;

    public EditView editView;
    public PageDocument editor;
    /**
     * Launch mode read from the extra_mode extra, 0 when absent; the only value checked here is 3,
     * which copies the record's title into accountsTitle.
     */
    public int mode;
    public String accountsTitle;

    public ImageView layerButton;
    public View layerPanel;
    public ImageView angleButton;
    public View anglePanel;
    public View customAnglePanel;
    public TextView infoText;
    public SeekBar angleSeekBar;
    public View mainBottomBar;
    public View handPanel;
    public View toolbar;
    public View paintOptionsPanel;
    public View lineStyleTab;
    public View lineColorTab;
    public FrameLayout lineColorContainer;
    public View lineStyleContainer;

    /**
     * The layer receiving strokes while a paint mode is on. It is set from
     * editor.addHandwritingLayer in onActivityResult and cleared by finishHandPaint or
     * finishLinePaint; undo, redo and onColorSelected act on it only while it is non-null.
     */
    public HandwritingLayer currentPaint;
    public SeekBar handProgressBar;
    /**
     * Created on the first selection of the line color tab and removed in finishLinePaint, so at
     * most one instance is attached during a line session.
     */
    public ColorSelectFragment colorFragment;
    public View linePanel;
    public SeekBar paintProgressBar;
    public View pagePanel;
    public int pendingIndex = 0;


    /**
     * Record decoded from the extra_accounts_data JSON in onCreate and handed to EditTitleDialog
     * when saving.
     */
    public AccountsTable accounts;

    /**
     * The picture picker's result for a photo layer: the picked file goes to CropActivity
     * (CropStartTask).
     */
    public abstract class ImagePickListener implements OnResultCallbackListener<LocalMedia> {
        /**
         * Code that receives this listener (onClick passes it to CropStartTask) can reach the
         * outer activity through this field, because inside the anonymous subclass this refers to
         * the listener.
         */
        public final EditAccountsActivity activity = EditAccountsActivity.this;
    }

    /**
     * Returns without finishing when hasExtras() is false. Otherwise it closes through
     * finishWithAnimation unless extra_accounts_data holds a non-empty JSON string. The layout is
     * set only after the record parses, and the remaining setup is posted to the EditView so it
     * runs later on the main thread, after onCreate has returned.
     */
    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        if (!hasExtras()) return;
        boolean ready = false;
        Intent intent = getIntent();
        if (intent != null) {
            String accountsString = intent.getStringExtra("extra_accounts_data");
            if (!TextUtils.isEmpty(accountsString)) {
                // Gson fills AccountsTable from the JSON; mode and title are read only after this
                // parse.
                accounts = CommonUtils.getGson().fromJson(accountsString, AccountsTable.class);
                mode = intent.getIntExtra("extra_mode", 0);
                if (mode == 3) {
                    accountsTitle = accounts.getTitle();
                }
                ready = true;
            }
        }
        if (!ready) {
            finishWithAnimation(false);
            return;
        }

        setContentView(R.layout.activity_edit_accounts);
        // Paint modes replace the back button's click listener, and both finish methods call
        // setBackListener again with this same save-confirm action.
        setBackListener(new ClickListener() {
            @Override
            public void onViewClick(View view) {
                confirmSaveExit(EditAccountsActivity.this);
            }
        });
        editView = (EditView) findViewById(R.id.edit_view);
        editView.post(new EditAccountsInitTask(this));
    }


    @Override
    public void onResume() {
        super.onResume();
        // Reapplied on every resume, so full screen is restored after returning from the screens
        // that onClick starts.
        MediaUtils2.setFullScreen(this);
    }

    @Override
    public void onBackPressed() {
        // The system back key is ignored on this screen.
    }

    /**
     * Switches the screen into hand paint mode. The back button now ends painting through
     * finishHandPaint, every other control panel is hidden, and the layer and angle buttons are
     * reset to their closed drawables so none is left open when painting ends. onActivityResult
     * calls this before it adds the paint layer.
     */
    public final void enterHandPaintMode() {
        mBackButton.setOnClickListener(v -> finishHandPaint());
        mainBottomBar.setVisibility(View.GONE);
        layerButton.setVisibility(View.GONE);
        layerButton.setBackgroundResource(R.drawable.tuceng_1);
        layerPanel.setVisibility(View.GONE);
        angleButton.setVisibility(View.GONE);
        angleButton.setBackgroundResource(R.drawable.jd);
        anglePanel.setVisibility(View.GONE);
        customAnglePanel.setVisibility(View.GONE);
        // INVISIBLE hides the toolbar but keeps its space in the layout, while handPanel becomes
        // the only visible control panel.
        toolbar.setVisibility(View.INVISIBLE);
        pagePanel.setVisibility(View.GONE);
        toolbar.setVisibility(View.INVISIBLE);
        handPanel.setVisibility(View.VISIBLE);
    }

    /**
     * Does nothing unless a paint layer is active, and in that case the back button's routing is
     * also left unchanged. It marks the layer with mode 2, restores the normal controls, resets
     * the hand size bar to 50 and sets the save-confirm back action again.
     */
    public final void finishHandPaint() {
        if (currentPaint != null) {
            currentPaint.mode = 2;
            // An empty paths list means nothing was drawn, so the layer added on entry is removed
            // instead of being kept blank.
            if (currentPaint.paths.size() == 0) {
                editor.layers.remove(currentPaint);
            }
            currentPaint = null;
            editView.invalidate();
            handPanel.setVisibility(View.GONE);
            handProgressBar.setProgress(50);
            toolbar.setVisibility(View.VISIBLE);
            layerButton.setVisibility(View.VISIBLE);
            angleButton.setVisibility(View.VISIBLE);
            mainBottomBar.setVisibility(View.VISIBLE);
            setBackListener(new ClickListener() {
                @Override
                public void onViewClick(View view) {
                    confirmSaveExit(EditAccountsActivity.this);
                }
            });
        }
    }

    /**
     * Makes the same UI swap as enterHandPaintMode, but shows linePanel, starts paintProgressBar
     * at 5 and routes the back button to finishLinePaint.
     */
    public final void enterLinePaintMode() {
        mBackButton.setOnClickListener(v -> finishLinePaint());
        mainBottomBar.setVisibility(View.GONE);
        layerButton.setVisibility(View.GONE);
        layerButton.setBackgroundResource(R.drawable.tuceng_1);
        layerPanel.setVisibility(View.GONE);
        angleButton.setVisibility(View.GONE);
        angleButton.setBackgroundResource(R.drawable.jd);
        anglePanel.setVisibility(View.GONE);
        customAnglePanel.setVisibility(View.GONE);
        toolbar.setVisibility(View.INVISIBLE);
        pagePanel.setVisibility(View.GONE);
        toolbar.setVisibility(View.INVISIBLE);
        linePanel.setVisibility(View.VISIBLE);
        paintProgressBar.setProgress(5);
    }

    /**
     * Works like finishHandPaint, but also closes the style and color containers, deselects both
     * tabs, resets paintProgressBar to 50 and detaches colorFragment, so the next line session
     * creates a fresh one.
     */
    public final void finishLinePaint() {
        if (currentPaint != null) {
            currentPaint.mode = 2;
            if (currentPaint.paths.size() == 0) {
                editor.layers.remove(currentPaint);
            }
            currentPaint = null;
            editView.invalidate();
            linePanel.setVisibility(View.GONE);
            lineStyleContainer.setVisibility(View.GONE);
            lineColorContainer.setVisibility(View.GONE);
            lineColorTab.setSelected(false);
            lineStyleTab.setSelected(false);
            paintOptionsPanel.setVisibility(View.GONE);
            paintProgressBar.setProgress(50);
            // colorFragment is still null when the color tab was never opened, so in that case
            // there is nothing to remove.
            if (colorFragment != null) {
                FragmentManager fragmentManager = getSupportFragmentManager();
                FragmentTransaction transaction = fragmentManager.beginTransaction();
                transaction.remove(colorFragment);
                transaction.commit();
            }
            colorFragment = null;
            toolbar.setVisibility(View.VISIBLE);
            layerButton.setVisibility(View.VISIBLE);
            angleButton.setVisibility(View.VISIBLE);
            mainBottomBar.setVisibility(View.VISIBLE);
            setBackListener(new ClickListener() {
                @Override
                public void onViewClick(View view) {
                    confirmSaveExit(EditAccountsActivity.this);
                }
            });
        }
    }

    /**
     * Rotates the active layer so that its angle, as measured by CommonUtils.getRotationAngle,
     * becomes targetAngle. The current angle is subtracted and the difference is applied with
     * postRotate around the layer's center in canvas coordinates; for example, a layer at 30
     * degrees with a target of 90 turns by 60. It returns true only when no layer is active, after
     * the toast. Layer types other than the three handled are left unchanged, and the call returns
     * false.
     */
    public final boolean rotateSelectedLayer(float targetAngle) {
        EditTool tl = editor.findActiveLayer();
        if (tl == null) {
            ToastUtils.showShort("请先选中一个图层");
            return true;
        }

        if (tl instanceof StickerLayer) {
            StickerLayer asset = (StickerLayer) tl;
            // From here targetAngle holds the difference to apply, not the absolute angle.
            targetAngle = targetAngle - (float) CommonUtils.getRotationAngle(asset.userMatrix, true);
            // 中心
            Matrix matrix = new Matrix();
            // The local center is mapped through a copy of userMatrix (identity post-concatenated
            // with it), so the pivot follows earlier moves or scales; userMatrix itself is changed
            // only by the postRotate below.
            matrix.postConcat(asset.userMatrix);
            // For a sticker, the local center is half of content.getZOrder() as x and half of
            // content.getLayerType() as y.
            float cx = asset.content.getZOrder() / 2.0F;
            float cy = asset.content.getLayerType() / 2.0F;
            float[] out = new float[2];
            matrix.mapPoints(out, new float[]{cx, cy});
            PointF center = new PointF(out[0], out[1]);

            asset.userMatrix.postRotate(targetAngle, center.x, center.y);
            editView.invalidate();
        } else if (tl instanceof HandwritingLayer) {
            HandwritingLayer layer = (HandwritingLayer) tl;
            targetAngle = (float) (targetAngle - CommonUtils.getRotationAngle(layer.userMatrix, true));
            // 中心
            Matrix matrix = new Matrix();
            matrix.postConcat(layer.userMatrix);
            // A handwriting layer uses the middle of its getBounds() rectangle; for example, left
            // 10 and width 40 give x 30.
            RectF bounds = layer.getBounds();
            float cx = bounds.left + bounds.width() / 2;
            float cy = bounds.top + bounds.height() / 2;
            float[] out = new float[2];
            matrix.mapPoints(out, new float[]{cx, cy});
            PointF center = new PointF(out[0], out[1]);

            layer.userMatrix.postRotate(targetAngle, center.x, center.y);
            editView.invalidate();

        } else if (tl instanceof MutableTextLayer) {
            MutableTextLayer asset = (MutableTextLayer) tl;
            targetAngle = (float) (targetAngle - CommonUtils.getRotationAngle(asset.matrix, true));
            // 中心
            Matrix matrix = new Matrix();
            matrix.postConcat(asset.matrix);
            TextLayoutInfo rt = asset.textInfo;
            // A text layer's local center is half of textInfo.width and half of textInfo.height.
            float cx = rt.width / 2.0F;
            float cy = rt.height / 2.0F;
            float[] out = new float[2];
            matrix.mapPoints(out, new float[]{cx, cy});
            PointF center = new PointF(out[0], out[1]);

            asset.matrix.postRotate(targetAngle, center.x, center.y);
            editView.invalidate();
        }
        return false;
    }


    /**
     * Works in two passes. The first switch covers panel toggles, angle presets, line tabs, undo
     * and redo, finish and layer order: cases that return stop there, and cases that break go on
     * to the fast-click check. The second switch handles actions that open screens, dialogs or
     * change pages, so only those are dropped on rapid repeats.
     */
    @Override
    public void onClick(View view) {
        int id = view.getId();
        switch (id) {
            // Three-way toggle: it closes the custom angle panel if that is open, else closes the
            // preset panel, else opens the preset panel, which needs an active layer. The layer
            // panel is closed first, so the two panels never show together.
            case R.id.angle:
                layerPanel.setVisibility(View.GONE);
                layerButton.setBackgroundResource(R.drawable.tuceng_1);
                if (customAnglePanel.getVisibility() == View.VISIBLE) {
                    customAnglePanel.setVisibility(View.GONE);
                    angleButton.setBackgroundResource(R.drawable.jd_1);
                } else if (anglePanel.getVisibility() == View.VISIBLE) {
                    anglePanel.setVisibility(View.GONE);
                    angleButton.setBackgroundResource(R.drawable.jd);
                } else {
                    if (editor.findActiveLayer() == null) {
                        ToastUtils.showShort("请先选中一个图层");
                        return;
                    } else {
                        anglePanel.setVisibility(View.VISIBLE);
                        angleButton.setBackgroundResource(R.drawable.jd_1);
                    }
                }
                return;
            // This launch sits in the first switch, so it runs before the fast-click check, unlike
            // the sticker and background launches.
            case R.id.paint:
                startActivityForResult(new Intent(this.self, PaintActivity.class), REQ_PAINT);
                overridePendingTransition(R.anim.in_from_right, R.anim.out_to_left);
                break;

            // Preset buttons pass absolute target angles to rotateSelectedLayer; angle_45 passes
            // -45.
            case R.id.angle_0:
                rotateSelectedLayer(0);
                break;
            case R.id.angle_45:
                rotateSelectedLayer(-45);
                break;
            case R.id.angle_90:
                rotateSelectedLayer(90);
                break;
            // Swaps the preset panel for the custom one and sets angleSeekBar to the active
            // layer's current angle, truncated to int; SeekBar clamps a value outside its range to
            // the nearest end.
            case R.id.angle_custom: {
                EditTool tl = editor.findActiveLayer();
                if (tl == null) {
                    ToastUtils.showShort("请先选中一个图层");
                    return;
                }
                anglePanel.setVisibility(View.GONE);
                customAnglePanel.setVisibility(View.VISIBLE);
                if (tl instanceof StickerLayer) {
                    StickerLayer asset = (StickerLayer) tl;
                    angleSeekBar.setProgress((int) (float) CommonUtils.getRotationAngle(asset.userMatrix, true));
                } else if (tl instanceof HandwritingLayer) {
                    HandwritingLayer asset = (HandwritingLayer) tl;
                    angleSeekBar.setProgress((int) CommonUtils.getRotationAngle(asset.userMatrix, true));
                } else if (tl instanceof MutableTextLayer) {
                    MutableTextLayer asset = (MutableTextLayer) tl;
                    angleSeekBar.setProgress((int) CommonUtils.getRotationAngle(asset.matrix, true));
                }
                break;
            }
            // The container visibilities read the tab state before it is toggled. From unselected,
            // the color container opens, the style one closes and the tab becomes selected; from
            // selected, the reverse happens and the options panel hides. The style tab is always
            // deselected here, so at most one tab is active.
            case R.id.tab_line_color:
                lineColorContainer.setVisibility(lineColorTab.isSelected() ? View.GONE : View.VISIBLE);
                lineStyleContainer.setVisibility(lineColorTab.isSelected() ? View.VISIBLE : View.GONE);
                lineColorTab.setSelected(!lineColorTab.isSelected());
                lineStyleTab.setSelected(false);
                paintOptionsPanel.setVisibility(lineColorTab.isSelected() ? View.VISIBLE : View.GONE);
                // A ColorSelectFragment with mode 2 is built and added into R.id.line_color only
                // on the first open; later toggles only change container visibility and reuse it.
                if (lineColorTab.isSelected() && colorFragment == null) {
                    colorFragment = ColorSelectFragment.newInstance(2);
                    colorFragment.listener = this;
                    FragmentManager fragmentManager = getSupportFragmentManager();
                    FragmentTransaction transaction = fragmentManager.beginTransaction();
                    transaction.add(R.id.line_color, colorFragment, "SelectColorFragment");
                    transaction.commit();
                }
                break;
            // Mirrors the color tab for line styles, without creating a fragment.
            case R.id.tab_line_style:
                lineStyleContainer.setVisibility(lineStyleTab.isSelected() ? View.GONE : View.VISIBLE);
                lineColorContainer.setVisibility(lineStyleTab.isSelected() ? View.VISIBLE : View.GONE);
                lineColorTab.setSelected(false);
                lineStyleTab.setSelected(!lineStyleTab.isSelected());
                paintOptionsPanel.setVisibility(lineStyleTab.isSelected() ? View.VISIBLE : View.GONE);
                break;
            case R.id.page_manage:
                pagePanel.setVisibility(pagePanel.getVisibility() == View.VISIBLE ? View.GONE : View.VISIBLE);
                return;
            // Hand and line modes share undo and redo because both act on currentPaint; the view
            // is redrawn even when no paint layer exists.
            case R.id.hand_redo:
            case R.id.line_redo:
                if (currentPaint != null) {
                    currentPaint.redo();
                }
                editView.invalidate();
                break;
            case R.id.hand_undo:
            case R.id.line_undo:
                if (currentPaint != null) {
                    currentPaint.undo();
                }
                editView.invalidate();
                break;
            case R.id.hand_finish:
                finishHandPaint();
                break;
            case R.id.line_finish:
                finishLinePaint();
                break;
            // Toggles the layer order panel after closing both angle panels; opening it needs an
            // active layer.
            case R.id.layer:
                anglePanel.setVisibility(View.GONE);
                angleButton.setBackgroundResource(R.drawable.jd);
                customAnglePanel.setVisibility(View.GONE);
                if (layerPanel.getVisibility() == View.VISIBLE) {
                    layerPanel.setVisibility(View.GONE);
                    layerButton.setBackgroundResource(R.drawable.tuceng_1);
                } else {
                    if (editor.findActiveLayer() == null) {
                        ToastUtils.showShort("请先选中一个图层");
                        return;
                    } else {
                        layerPanel.setVisibility(View.VISIBLE);
                        layerButton.setBackgroundResource(R.drawable.tuceng_2);
                    }
                }
                return;
            // Moves the active layer one step toward the end of editor.layers. index is its
            // position before removal, and if it equals the reduced size the layer was last and
            // goes back to the end. Example: [bg, A, B, C] with A at 1 becomes [bg, B, C], then A
            // is inserted at 2, giving [bg, B, A, C].
            case R.id.layer_up: {
                boolean asset = true;
                PageDocument editor = this.editor;
                EditTool layer = editor.findActiveLayer();
                if (layer != null) {
                    int index = editor.layers.indexOf(layer);
                    editor.layers.remove(layer);
                    editor.layers.add(index == editor.layers.size() ? editor.layers.size() : index + 1, layer);
                } else {
                    asset = false;
                }
                if (!asset) {
                    ToastUtils.showShort("请先选中一个图层");
                    return;
                }
                editView.invalidate();
                return;
            }
            // Moves the active layer one step toward the start but never below index 1, so the
            // entry at index 0 keeps its place. Example: [bg, A, B] with B at 2 moves to 1, giving
            // [bg, B, A]; a layer already at 1 stays there.
            case R.id.layer_down: {
                boolean asset = true;
                PageDocument editor = this.editor;
                EditTool layer = editor.findActiveLayer();
                if (layer != null) {
                    int index = editor.layers.indexOf(layer);
                    editor.layers.remove(layer);
                    editor.layers.add(index == 1 ? 1 : index - 1, layer);
                } else {
                    asset = false;
                }
                if (!asset) {
                    ToastUtils.showShort("请先选中一个图层");
                    return;
                }
                editView.invalidate();
                return;
            }
            // Moves the active layer to the end of editor.layers, the same direction layer_up
            // steps in.
            case R.id.layer_top: {
                boolean asset = true;
                PageDocument editor = this.editor;
                EditTool layer = editor.findActiveLayer();
                if (layer != null) {
                    editor.layers.remove(layer);
                    editor.layers.add(layer);
                } else {
                    asset = false;
                }
                if (!asset) {
                    ToastUtils.showShort("请先选中一个图层");
                    return;
                }
                editView.invalidate();
                return;
            }
            // Reinserts the active layer at index 1, just after index 0, the slot that add_page
            // and reduce_page check for an ImageBackground.
            case R.id.layer_bottom: {
                boolean asset = true;
                PageDocument editor = this.editor;
                EditTool layer = editor.findActiveLayer();
                if (layer != null) {
                    editor.layers.remove(layer);
                    editor.layers.add(1, layer);
                } else {
                    asset = false;
                }
                if (!asset) {
                    ToastUtils.showShort("请先选中一个图层");
                    return;
                }
                editView.invalidate();
                return;
            }
            default:
                break;
        }
        // The remaining actions are skipped on rapid repeated clicks.
        if (MediaUtils2.isFastClick()) {
            return;
        }
        switch (view.getId()) {
            case R.id.sticker:
                startActivityForResult(new Intent(self, StickerActivity2.class), REQ_STICKER);
                overridePendingTransition(R.anim.in_from_right, R.anim.out_to_left);
                break;
            case R.id.text:
                EditTextDialogFragment dialog = new EditTextDialogFragment();
                dialog.listener = new EditAccountsTextListener(this);
                dialog.show(getSupportFragmentManager(), "addTextDialog");
                break;
            case R.id.bg:
                startActivityForResult(new Intent(this.self, BgActivity.class), REQ_BG);
                overridePendingTransition(R.anim.in_from_right, R.anim.out_to_left);
                break;
            case R.id.img:
                MediaUtils2.selectPictureWithPermission(self, 0, 0, 0, 0, false, new ImagePickListener() {
                    @Override
                    public void onResult(List<LocalMedia> result) {
                        // Only the first picked item is used.
                        LocalMedia media = result.get(0);
                        String path = media.getPath();
                        Logger2.print(TAG, path);
                        // This one-element array is passed to both ImageFileLoader and
                        // CropStartTask, which runWithDialog runs, so the two tasks share one File
                        // slot. this here is the listener, whose activity field leads back to the
                        // screen.
                        File[] dest = {null};
                        DialogTaskHelper.runWithDialog(self, new ImageFileLoader(path, dest), new CropStartTask(this, dest));
                    }

                    @Override
                    public void onCancel() {

                    }
                });
                break;
            case R.id.add_page:
                // Adding is refused only once pageCount is greater than columnCount, so a page is
                // still added when the two are equal.
                if (editor.pageCount > InitApp.columnCount) {
                    ToastUtils.showShort("不能再加纸了");
                } else {
                    analytics.sendEvent("um_event_add_page");
                    editor.addPage();
                    // When index 0 holds an ImageBackground, the page background is rebuilt for
                    // the new page count with addDefaultBackground and exported asynchronously,
                    // with EditAccountsRefreshListener receiving the result; otherwise a plain
                    // redraw is enough.
                    if (!editor.layers.isEmpty() && editor.layers.get(0) instanceof ImageBackground) {
                        editor.addDefaultBackground();
                        editor.exportAsync(editView.getTargetContext(), new EditAccountsRefreshListener(this));
                    } else {
                        editView.invalidate();
                    }
                }
                break;
            case R.id.reduce_page:
                // removePage returns false when it refuses, and the toast then says at least one
                // page is kept. On success the drag position is adjusted, then the background is
                // rebuilt as in add_page, but with EditAccountsInvalidateListener.
                if (!editor.removePage()) {
                    ToastUtils.showShort("最少保留一页");
                } else {
                    analytics.sendEvent("um_event_delete_page");
                    editView.adjustDragTop();
                    if (!editor.layers.isEmpty() && editor.layers.get(0) instanceof ImageBackground) {
                        editor.addDefaultBackground();
                        editor.exportAsync(editView.getTargetContext(), new EditAccountsInvalidateListener(this));
                    } else {
                        editView.invalidate();
                    }
                }
                break;
            case R.id.save:
                // Saving goes through a title dialog that receives the accounts record, and
                // EditAccountsDialogListener handles its outcome.
                new EditTitleDialog(self, accounts, new EditAccountsDialogListener(this)).show();
                break;
            default:
                break;
        }
    }

    /**
     * Turns results from the launched screens into new layers. It closes the screen when editor is
     * still null, because every branch below works on it. Only RESULT_OK with a non-null Intent is
     * handled, and each handled branch ends with checkRateCondition for its event.
     */
    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        if (editor == null) {
            finishWithAnimation(false);
            return;
        }

        switch (requestCode) {
            case REQ_CROP_LOCAL_IMG: {
                if (resultCode == RESULT_OK && data != null) {
                    String path = data.getStringExtra("EXTRA_CROP_LOCAL_IMG_PATH");
                    Logger2.log(Log.DEBUG, TAG, path);


                    // The crop path is resolved with getAccountImageFile and then added through
                    // addStickerFromUri; updateSelection makes the new layer the active one.
                    File file = MediaUtils2.getAccountImageFile(self, path);
                    Uri uri = Uri.fromFile(file);
                    Logger2.log(Log.DEBUG, TAG, uri);

                    editor.updateSelection(editor.addStickerFromUri(self, uri, editView));
                    // Both scheduleRefresh and invalidate follow each image layer added here, as
                    // they do in the sticker and icon brush cases.
                    editView.scheduleRefresh();
                    editView.invalidate();

                    analytics.sendEvent("um_event_add_photo");

                    // 评分引导
                    checkRateCondition("rate_condition_add_layer");
                }
                break;
            }
            case REQ_STICKER: { // 贴纸
                if (resultCode == RESULT_OK && data != null) {
                    String path = data.getStringExtra("extra_sticker_path");
                    Logger2.log(Log.DEBUG, TAG, path);
                    Uri uo = Uri.fromFile(new File(path));
                    Logger2.log(Log.DEBUG, TAG, uo);
                    // The sticker is loaded from the returned file path, passing 0.3f to
                    // addSticker, and becomes the selected layer.
                    editor.updateSelection(editor.addSticker(new ImageSource2(self, uo), editView, 0.3f));
                    editView.scheduleRefresh();
                    editView.invalidate();
                    // Only the last path segment goes to analytics; for example, /a/b/star.png
                    // gives star.png. Any exception here is swallowed after the layer has already
                    // been added, so the rate check still runs.
                    try {
                        HashMap<String, Object> map = new HashMap<>();
                        String[] strings = path.split("/");
                        map.put("file_name", strings[strings.length - 1]);
                        analytics.sendEventWithParams("um_event_add_sticker_type", map);
                    } catch (Exception e) {
                        // nothing
                    }
                    // 评分引导
                    checkRateCondition("rate_condition_add_layer");
                }
                break;
            }
            case REQ_BG: {
                if (resultCode == RESULT_OK && data != null) {
                    String bg_head_name = data.getStringExtra("EXTRA_BG_HEAD_NAME");
                    String bg_head2_name = data.getStringExtra("EXTRA_BG_HEAD2_NAME");
                    String bg_foot_name = data.getStringExtra("EXTRA_BG_FOOT_NAME");
                    String bg_repeat_name = data.getStringExtra("EXTRA_BG_REPEAT_NAME");
                    Logger2.log(Log.DEBUG, TAG, bg_head_name, bg_foot_name, bg_repeat_name);
                    // All four background part names go to the generator, and any of them is null
                    // if its extra is missing. The page is then exported asynchronously, with
                    // EditAccountsClickListener receiving the result.
                    BackgroundGenerator generator = new BackgroundGenerator(self, editor, bg_head_name, bg_head2_name, bg_foot_name, bg_repeat_name);
                    editor.setBackgroundGenerator(generator);
                    editor.exportAsync(editView.getTargetContext(), new EditAccountsClickListener(this));

                    analytics.sendEvent("um_event_change_bg");

                    // 评分引导
                    checkRateCondition("rate_condition_change_background");
                }
                break;
            }
            case REQ_PAINT: {
                if (resultCode == RESULT_OK && data != null) {
                    String type = data.getStringExtra("EXTRA_PAINT_TYPE");
                    // Each paint type enters its mode before creating the layer. The new layer
                    // becomes currentPaint, which undo, redo, color changes and the finish methods
                    // then use.
                    switch (type) {
                        case "EXTRA_PAINT_TYPE_STRAIGHT_LINE": {
                            enterLinePaintMode();
                            String jsonString = data.getStringExtra("EXTRA_PAINT_DATA");
                            StraightLineInfo info = CommonUtils.getGson().fromJson(jsonString, StraightLineInfo.class);
                            // A straight line brush takes the dotted flag and a color string
                            // parsed with Color.parseColor, for example #FF0000.
                            LineBrush brush = new LineBrush(info.isDotted());
                            brush.color = Color.parseColor(info.getColor());
                            currentPaint = editor.addHandwritingLayer(brush);
                            break;
                        }
                        case "EXTRA_PAINT_TYPE_HAND": {
                            enterHandPaintMode();
                            String jsonString = data.getStringExtra("EXTRA_PAINT_DATA");
                            HandInfo info = CommonUtils.getGson().fromJson(jsonString, HandInfo.class);
                            ArrayList<ImageSource2> images = new ArrayList<>();
                            // Each hand file name is resolved with getHandFile and wrapped as an
                            // image that becomes one of brush.items.
                            for (String f : info.getFiles()) {
                                Uri uo = Uri.fromFile(MediaUtils2.getHandFile(self, f));
                                images.add(new ImageSource2(this, uo));
                            }
                            IconBrush brush = new IconBrush();
                            brush.size = 0.05F;
                            brush.items = images;
                            for (ImageSource2 image : images) {
                                // Every item is capped at 50 by 50 through maxWidth and maxHeight,
                                // on a brush whose size is 0.05F.
                                image.maxWidth = 50;
                                image.maxHeight = 50;
                            }
                            currentPaint = editor.addHandwritingLayer(brush);
                            editView.scheduleRefresh();
                            editView.invalidate();
                            break;
                        }
                        case "EXTRA_PAINT_TYPE_LINE": {
                            enterLinePaintMode();
                            String jsonString = data.getStringExtra("EXTRA_PAINT_DATA");
                            LineInfo info = CommonUtils.getGson().fromJson(jsonString, LineInfo.class);
                            HandwritingBrush brush = new HandwritingBrush();
                            // Free line brush with width 0.01f; unlike the icon brush cases it
                            // does not call scheduleRefresh or invalidate.
                            brush.width = 0.01f;
                            brush.color = Color.parseColor(info.getColor());
                            currentPaint = editor.addHandwritingLayer(brush);
                            break;
                        }
                        case "EXTRA_PAINT_TYPE_TAPES": {
                            enterHandPaintMode();
                            String jsonString = data.getStringExtra("EXTRA_PAINT_DATA");
                            TapesInfo info = CommonUtils.getGson().fromJson(jsonString, TapesInfo.class);
                            IconLineBrush brush = new IconLineBrush();
                            brush.size = 0.075F;
                            // brush.icon is reassigned on each pass, so with several files only
                            // the last one stays as the icon; with no files the icon keeps
                            // whatever IconLineBrush starts with.
                            for (String filePath : info.getFiles()) {
                                Uri uri = Uri.fromFile(MediaUtils2.getTapesFile(self, filePath));
                                ImageSource2 img = new ImageSource2(this, uri);
                                brush.icon = img;
                                img.maxWidth = 50;
                                img.maxHeight = 50;
                            }
                            currentPaint = editor.addHandwritingLayer(brush);

                            editView.scheduleRefresh();
                            editView.invalidate();
                            break;
                        }
                    }

                    // 评分引导
                    checkRateCondition("rate_condition_add_layer");
                }
                break;
            }
        }
    }

    /**
     * Applies a color from ColorSelectFragment to the active brush; the mode argument is not used.
     * Only HandwritingBrush and LineBrush take the color, so icon brushes and a null currentPaint
     * are left unchanged.
     */
    @Override
    public void onColorSelected(int mode, int color) {
        if (currentPaint != null) {
            Brush brush = currentPaint.brush;
            if (brush instanceof HandwritingBrush) {
                ((HandwritingBrush) brush).color = color;
            } else if (brush instanceof LineBrush) {
                ((LineBrush) brush).color = color;
            }
        }
    }

    /**
     * Runs from the back button. When checkRateCondition returns true for the exit event, no
     * prompt is shown. Otherwise a confirm dialog asks whether to save, with cancel and save
     * buttons and EditAccountsDialogListener2 handling the choice. TopMarginUpdater is posted to
     * the content view so it runs after the dialog's views exist.
     */
    public static void confirmSaveExit(EditAccountsActivity context) {
        if (!context.checkRateCondition("rate_condition_exit_edit_note")) {
            ConfirmDialog dialog = new ConfirmDialog(context.self, new EditAccountsDialogListener2(context));
            dialog.contentView.setText("要保存此手账吗？");
            dialog.contentView.post(new TopMarginUpdater(dialog));
            dialog.leftButton.setText("取消");
            dialog.rightButton.setText("保存");
            dialog.show();
        }
    }
}
