/*
 * Draws a PageDocument and routes touches to a TouchHandler. The constructor fills a shared
 * TargetContext from theme attributes (a flags value, six icon bitmaps and a stroke Paint) and
 * wires the handler's gesture detector and two-finger tracker. setEditInfo stores the document and
 * redraws, and onDraw hands it the TargetContext and RenderOptions. onSizeChanged keeps the
 * context's size current. scheduleRefresh debounces a background layer load, and invalidate may be
 * called from any thread.
 */
package com.draveto.module.editview;

import android.content.Context;
import android.content.res.TypedArray;
import android.graphics.BitmapFactory;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.os.AsyncTask;
import android.os.Build;
import android.os.Looper;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.View;

import androidx.core.view.GestureDetectorCompat;

import app.edit.EditTool;
import app.edit.IconResources;
import app.edit.LoadLayersTask;
import app.edit.PageDocument;
import app.edit.TargetContext;
import app.edit.ViewRefreshCallback;
import app.brush.BrushPath;
import app.brush.HandwritingLayer;
import app.brush.HandwritingPath;
import app.brush.StraightLineHandwritingPath;
import app.gesture2.EditGestureListener;
import app.gesture2.TouchHandler;
import app.gesture2.TwoFingerTracker;
import app.render.image.RenderOptions;

import com.lanbenia.obdedex.R;

/**
 * 编辑视图：绘制页面图层并处理触摸手势
 */
public class EditView extends View implements View.OnTouchListener {

    /**
     * Filled by the constructor, resized by onSizeChanged and passed to editInfo.draw on every
     * frame.
     */
    public TargetContext targetContext;
    public final RenderOptions renderOptions = new RenderOptions();
    public TouchHandler touchHandler;
    /**
     * Null until setEditInfo. onDraw and the refresh runnable skip work while it is null, but
     * updateLayerType and the drag-top methods dereference it unchecked.
     */
    public PageDocument editInfo;

    /**
     * Field initializers run before the constructor body, so this callback already exists when the
     * constructor hands it to TouchHandler.
     */
    public TouchHandler.EditCallback listener = new EditViewCallback(this);

    public EditView(Context context, AttributeSet attrs) {
        this(context, attrs, 0);

    }

    public EditView(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle, 0);

        targetContext = new TargetContext(getContext());

        touchHandler = new TouchHandler(getContext(), listener);
        touchHandler.secondaryDetector = new GestureDetectorCompat(getContext(), new EditGestureListener(touchHandler));
        touchHandler.twoFingerTracker = new TwoFingerTracker(touchHandler);

        setOnTouchListener(this);

        //初始化控件样式属性
        TypedArray a = getContext().getTheme().obtainStyledAttributes(attrs, IconResources.iconIds, defStyle, 0);

        // Index 6 is read as an int; an absent attribute and any value other than 1 or 2 get the
        // same flags as mode 0.
        int mode = a.hasValue(6) ? a.getInt(6, 0) : 0;
        switch (mode) {
            case 0:
                targetContext.flags = 6;
                break;

            case 1:
                targetContext.flags = 4;
                break;

            case 2:
                targetContext.flags = 16;
                break;

            default:
                targetContext.flags = 6;
                break;
        }

        // Each icon takes the theme's resource id at its index, or else a bundled drawable, and is
        // decoded to a bitmap once here.
        int id = a.hasValue(3) ? a.getResourceId(3, R.drawable.editview_stick_delete) : R.drawable.editview_stick_delete;
        targetContext.blurBitmap = BitmapFactory.decodeResource(getResources(), id);

        id = a.hasValue(2) ? a.getResourceId(2, R.drawable.editview_stick_clone) : R.drawable.editview_stick_clone;
        targetContext.thumbBitmap = BitmapFactory.decodeResource(getResources(), id);

        id = a.hasValue(7) ? a.getResourceId(7, R.drawable.editview_stick_scale) : R.drawable.editview_stick_scale;
        targetContext.scratchBitmap = BitmapFactory.decodeResource(getResources(), id);

        id = a.hasValue(5) ? a.getResourceId(5, R.drawable.editview_stick_flip) : R.drawable.editview_stick_flip;
        targetContext.shadowBitmap = BitmapFactory.decodeResource(getResources(), id);

        id = a.hasValue(4) ? a.getResourceId(4, R.drawable.editview_stick_edit) : R.drawable.editview_stick_edit;
        targetContext.highlightBitmap = BitmapFactory.decodeResource(getResources(), id);

        id = a.hasValue(0) ? a.getResourceId(0, R.drawable.editview_stick_adjust) : R.drawable.editview_stick_adjust;
        targetContext.cacheBitmap = BitmapFactory.decodeResource(getResources(), id);

        // The stroke colour comes from index 1 as a colour resource id, defaulting to the
        // framework's holo red light.
        id = a.hasValue(1) ? a.getResourceId(1, android.R.color.holo_red_light) : android.R.color.holo_red_light;
        Paint paint = new Paint();
        paint.setAntiAlias(true);
        paint.setStyle(Paint.Style.STROKE);
        paint.setColor(getResources().getColor(id));
        paint.setStrokeWidth(10.0f);
        targetContext.paint = paint;

        // Must follow every attribute read, since the TypedArray is not usable afterwards.
        a.recycle();
    }

    /**
     * Android P 以下，若图层中有手写笔画或虚线直线，则改用软件图层。
     */
    public void updateLayerType() {
        // Does nothing on P and newer. Below P, a HandwritingPath in a handwriting layer switches
        // the view to software, as does a dashed StraightLineHandwritingPath in a layer with no
        // HandwritingPath; nothing here switches it back.
        if (Build.VERSION.SDK_INT < Build.VERSION_CODES.P) {
            for (EditTool tool : editInfo.layers) {
                if (tool instanceof HandwritingLayer) {
                    boolean hasHandwritingPath = false;
                    boolean hasDashLine = false;
                    HandwritingLayer handwritingLayer = (HandwritingLayer) tool;
                    for (BrushPath path : handwritingLayer.paths) {
                        if (path instanceof HandwritingPath) {
                            hasHandwritingPath = true;
                            break;
                        }
                    }
                    if (hasHandwritingPath) {
                        setLayerType(LAYER_TYPE_SOFTWARE, null);
                        break;
                    } else {
                        for (BrushPath path : handwritingLayer.paths) {
                            if (path instanceof StraightLineHandwritingPath && ((StraightLineHandwritingPath) path).dashed) {
                                hasDashLine = true;
                                break;
                            }
                        }
                        if (hasDashLine) {
                            setLayerType(LAYER_TYPE_SOFTWARE, null);
                            break;
                        }
                    }
                }
            }
        }
    }

    /**
     * Here editInfo and getContext() resolve to the enclosing EditView, while this is the runnable
     * itself, which reaches the view through its view field.
     */
    public final Runnable updateRunnable = new LoadRunnable(this) {
        @Override
        public void run() {
            if (editInfo != null) {
                 // The load runs on AsyncTask's background executor, not on the main thread.
                 AsyncTask.execute(new LoadLayersTask(editInfo, getContext(), new ViewRefreshCallback(this)));
            }
        }
    };

    public void scheduleRefresh() {
        // Removing the pending run first collapses bursts of calls: calls at 0, 100 and 150 ms
        // yield a single run at 350 ms.
        removeCallbacks(updateRunnable);
        postDelayed(updateRunnable, 200);
    }

    public void adjustDragTop() {
        // Example with pageHeight 2, width 1000, page width 1, height 1500: curWidth is 2725 and
        // deadBottomPosition is 725. An opacity of -600 gives 625, which is below 725, so opacity
        // is reset to -500.
        float curWidth = (editInfo.pageHeight + 0.725f) * getWidth() / editInfo.getPageRect().width();
        float curTargetPosition = curWidth - getHeight() + targetContext.opacity;
        float deadBottomPosition = 0.725f * getWidth() / editInfo.getPageRect().width();
        if (curTargetPosition < deadBottomPosition) {
            // 超出底部范围时，回到最大拖拽顶部位置
            targetContext.opacity = getMaxDragTopPosition();
        }
    }

    private float getMaxDragTopPosition() {
        // Converts the page height to view pixels. The result is the negative overflow, or 0 when
        // the page fits: width 1080, page width 1, pageHeight 1 and height 1920 give 840, which is
        // clamped to 0.
        float maxDragTop = editInfo.pageHeight * getWidth() / editInfo.getPageRect().width();
        float deltaY = getHeight() - maxDragTop;
        return Math.min(deltaY, 0);
    }

    /**
     * Static bridges that let outside code test for a document and read the private maximum drag
     * top.
     */
    public static boolean hasEditInfo(EditView view) {
        return view.editInfo != null;
    }

    public static float maxDragTopOf(EditView view) {
        return view.getMaxDragTopPosition();
    }

    /**
     * The load started by scheduleRefresh. It keeps the view so that ViewRefreshCallback and
     * RefreshTask can refresh it once the layers are loaded.
     */
    public abstract static class LoadRunnable implements Runnable {
        public final EditView view;

        public LoadRunnable(EditView view) {
            this.view = view;
        }
    }

    public PageDocument getEditInfo() {
        return editInfo;
    }

    public TargetContext getTargetContext() {
        return targetContext;
    }

    @Override
    public void invalidate() {
        // Off the main thread the call is posted instead. The method reference binds to View's
        // invalidate, so the posted call does not re-enter this override.
        if (Thread.currentThread() == Looper.getMainLooper().getThread()) {
            super.invalidate();
        } else {
            post(super::invalidate);
        }
    }

    @Override
    public void onDraw(Canvas canvas) {
        super.onDraw(canvas);

        //在画布上画出当前设置的图片信息
        if (editInfo != null) {
            editInfo.draw(canvas, targetContext, renderOptions);
        }
    }

    @Override
    public void onSizeChanged(int w, int h, int oldw, int oldh) {
        super.onSizeChanged(w, h, oldw, oldh);
        // Keeps the shared context sized like the view before the next draw.
        targetContext.targetWidth = w;
        targetContext.targetHeight = h;
    }

    @Override
    public boolean onTouch(View view, MotionEvent me) {
        try {
            // TouchHandler sees the event first, and View's default handling runs only if it
            // declines. An IllegalArgumentException from either is printed and the event is
            // reported as unconsumed.
            return touchHandler.handleTouch(me) || super.onTouchEvent(me);
        } catch (IllegalArgumentException e) {
            e.printStackTrace();
        }
        return false;
    }

    public void setEditInfo(PageDocument info) {
        // Only stores the document and redraws; it neither loads layers nor calls updateLayerType.
        editInfo = info;
        invalidate();
    }

}
