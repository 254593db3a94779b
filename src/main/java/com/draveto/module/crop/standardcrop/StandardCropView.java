/*
 * Shows an image behind a resizable crop rectangle and routes touch gestures to the image layer or
 * the frame layer. setSourceImage creates both layers on its first call, adds them to layers, and
 * fits the image into the padded view area. updateCropFrame then makes the frame cover exactly the
 * fitted image. On each press, the first entry of layers, as ListIterable visits them, that
 * accepts the point becomes the active layer. Later scroll, scale and rotate events go only to
 * that layer, together with the shared viewSize. onDraw dims the whole image, redraws it undimmed
 * inside the frame, and adds grid lines and handles. Each lift schedules settleRunnable after 200
 * ms and longPressRunnable after one second.
 */
package com.draveto.module.crop.standardcrop;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Matrix;
import android.graphics.PointF;
import android.graphics.RectF;
import android.net.Uri;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.ScaleGestureDetector;
import android.view.View;

import app.crop.standard.StandardFitRunnable;
import app.crop.standard.StandardSaveStarter;
import app.crop.standard.TouchHandler;
import app.crop.standard.CropLimits;
import app.crop.standard.CropRectHandler;
import app.crop.standard.CropImageHandler;
import app.crop.standard.CropViewState;
import app.module.core.util.ListIterable;
import app.gesture.GestureHandler;
import app.gesture.PointerTracker;
import app.image.BitmapItem;

import java.util.ArrayList;

public class StandardCropView extends View implements View.OnTouchListener {
    public static final int DEFAULT_FLAGS = 0;

    /**
     * Null until setSourceImage; cropFrame is created at the same moment, so a non-null
     * sourceLayer means a frame exists too.
     */
    public CropImageHandler sourceLayer;
    public CropRectHandler cropFrame;
    /**
     * Holds the view width and height written by onSizeChanged, and is passed to every layer call.
     */
    public CropViewState viewSize;

    /**
     * Hit-test candidates for a new press; filled once, with the image first and the frame second.
     */
    public final ArrayList<TouchHandler> layers = new ArrayList<>();

    public GestureHandler gestureHelper;

    /** Touch gesture callbacks  */
    public final GestureHandler.GestureCallbacks gestureListener = new GestureHandler.GestureCallbacks() {
        // Layer chosen at the last press; null when no layer accepted it, and then gestures only
        // redraw.
        private TouchHandler active = null;

        @Override
        public boolean onSingleTap(MotionEvent e) {
            return true;
        }

        @Override
        public boolean onDoubleTap(MotionEvent e) {
            // Refits the image and resets the frame to it, discarding the user's adjustments.
            updateCropFrame();

            invalidate();
            return true;
        }

        @Override
        public boolean onFling(MotionEvent e1, MotionEvent e2, float vX, float vY) {
            return true;
        }

        @Override
        public void onDown(MotionEvent e) {
            // A new press cancels the one-second task posted at the previous lift.
            removeCallbacks(longPressRunnable);

            for (TouchHandler layer : new ListIterable<TouchHandler>(layers)) {
                if (layer.acceptsTouch(e.getX(), e.getY(), viewSize)) {
                    // Returning here skips the invalidate below, which runs only when no layer was
                    // hit.
                    active = layer;
                    return;
                }
            }
            active = null;

            invalidate();
        }

        @Override
        public void onUp(MotionEvent e) {
            invalidate();

            // 延时执行抬起后的任务
            removeCallbacks(settleRunnable);
            // Removing before posting keeps at most one pending settle run, restarted by each
            // lift.
            postDelayed(settleRunnable, 200);

            // 抬起1秒后执行，再次按下时取消
            postDelayed(longPressRunnable, 1000);
        }

        @Override
        public void onPointerDown(PointerTracker pointerTracker) {
            if (active != null) {
                // Tells the active layer that a rotation phase begins when an extra finger lands.
                active.onRotateStart(viewSize);
            }
        }

        @Override
        public void onPointerUp(PointerTracker pointerTracker) {
            if (active != null) {
                // When a finger lifts while others remain, the active layer is told that a scale
                // phase begins.
                active.onScaleStart(viewSize);
            }
        }

        @Override
        public boolean onScale(ScaleGestureDetector detector) {
            if (active != null) {
                active.onScale(detector.getFocusX(), detector.getFocusY(), detector.getScaleFactor(), viewSize);
            }

            invalidate();
            return true;
        }

        @Override
        public void onTransform(PointerTracker oldTracker) {
            if (active != null) {
                // Passes the tracker's total rotation, not a per-event change, unlike
                // PathCropView, which computes the change itself.
                active.onRotate(oldTracker.focusX, oldTracker.focusY, oldTracker.rotation, viewSize);
            }

            invalidate();
        }

        @Override
        public boolean onScroll2(MotionEvent e1, MotionEvent e2, float distanceX, float distanceY, int pointerCount) {
            if (active != null) {
                // The layer receives the scroll distances with their signs flipped.
                active.onScroll(e1, e2, -distanceX, -distanceY, viewSize);
            }

            invalidate();
            return false;
        }
    };

    /** 抬起后延时1秒执行的任务 */
    public final Runnable longPressRunnable = new StandardFitRunnable(this);

    /** 抬起后延时执行的任务 */
    public final Runnable settleRunnable = new StandardSaveStarter(this);

    public interface StandardCropCallback {

    }

    public interface StandardCropListener {

    }

    public StandardCropView(Context context, AttributeSet attrs) {
        super(context, attrs);
        initialize();
    }

    /** {@inheritDoc} */
    @Override
    public void onSizeChanged(int w, int h, int oldw, int oldh) {
        super.onSizeChanged(w, h, oldw, oldh);

        // Size must be stored before updateCropFrame, which skips fitting while either dimension
        // is zero.
        viewSize.viewWidth = w;
        viewSize.viewHeight = h;

        updateCropFrame();
    }

    public final void initialize() {
        // viewSize is created here because onSizeChanged writes into it and may run right after
        // construction.
        viewSize = new CropViewState(getContext());

        gestureHelper = new GestureHandler(getContext(), gestureListener);
        gestureHelper.resetTracker();

        setOnTouchListener(this);
    }

    /** Operations */
    public void setSourceImage(Uri imageUri) {
        setSourceImage(new BitmapItem(getContext(), imageUri));
    }

    public void setSourceImage(BitmapItem bitmapItem) {
        // Layers are created only once; later calls just swap the image and refit, so layers never
        // gets duplicates.
        if (sourceLayer == null) {
            sourceLayer = new CropImageHandler();
            cropFrame = new CropRectHandler();

            layers.add(sourceLayer);
            layers.add(cropFrame);
        }

        sourceLayer.image = bitmapItem;

        updateCropFrame();
    }

    /**
     * -1 for a dimension keeps the frame's current ratio value for it; -1 for both leaves the
     * rectangle untouched and only updates keepRatio. Does nothing before an image is set.
     */
    public void setCropSize(int cW, int cH, boolean ratio) {
        if (cropFrame == null) {
            // sourceLayer还没加载Bitmap
            return;
        }

        if ((cH != -1) || (cW != -1)) {
            Matrix matrix = new Matrix();
            // Scaling by 10000 keeps the -1 edge adjustment from distorting small ratios. For
            // example, 3:2 becomes 29999 by 19999, and CENTER fits it into the padded view as the
            // largest centred frame of that shape.
            RectF ratioRect = new RectF(0, 0, (cW != -1 ? cW : cropFrame.ratioX) * 10000 - 1, (cH != -1 ? cH : cropFrame.ratioY) * 10000 - 1);
            matrix.setRectToRect(
                    ratioRect,
                    new RectF(CropLimits.boundsPadding, CropLimits.boundsPadding, viewSize.viewWidth - 1 - CropLimits.boundsPadding, viewSize.viewHeight - 1 - CropLimits.boundsPadding),
                    Matrix.ScaleToFit.CENTER);
            RectF frameRect = new RectF();
            matrix.mapRect(frameRect, ratioRect);
            cropFrame.setRect(frameRect);
        }

        if (cW != -1) {
            cropFrame.ratioX = cW;
        }
        if (cH != -1) {
            cropFrame.ratioY = cH;
        }
        cropFrame.keepRatio = ratio;

        invalidate();
    }

    /**
     * Refits the image into the padded view area when both the image and a view size exist. It
     * then sets the frame to the image's mapped bounds and records the frame's truncated pixel
     * size as the ratio, with keepRatio off.
     */
    public void updateCropFrame() {
        if (sourceLayer == null) {
            return;
        }

        // 让图片居中适配视图
        if (sourceLayer.image != null && viewSize.viewWidth != 0 && viewSize.viewHeight != 0) {
            sourceLayer.matrix.reset();
            sourceLayer.matrix.setRectToRect(
                    sourceLayer.getBounds(),
                    new RectF(CropLimits.boundsPadding, CropLimits.boundsPadding, viewSize.viewWidth - 1 - CropLimits.boundsPadding, viewSize.viewHeight - 1 - CropLimits.boundsPadding),
                    Matrix.ScaleToFit.CENTER);
        }

        RectF frameRect = new RectF();
        // Runs even when fitting was skipped, so the frame follows whatever matrix the layer
        // currently has.
        sourceLayer.matrix.mapRect(frameRect, sourceLayer.getBounds());
        cropFrame.setRect(frameRect);

        int frameWidth = (int) frameRect.width();
        int frameHeight = (int) frameRect.height();
        if (frameWidth != -1) {
            cropFrame.ratioX = frameWidth;
        }
        if (frameHeight != -1) {
            cropFrame.ratioY = frameHeight;
        }
        cropFrame.keepRatio = false;

        invalidate();
    }

    /** Rendering */
    @Override
    public void onDraw(Canvas canvas) {
        super.onDraw(canvas);

        // 清空画布
        canvas.drawColor(Color.BLACK);

        if (sourceLayer == null) {
            return;
        }

        sourceLayer.draw(canvas, viewSize);

        // Dims everything with black at alpha 150 of 255; the clipped second draw below restores
        // the image inside the frame, so only the outside stays dark.
        canvas.drawColor(Color.argb(150, 0, 0, 0));

        canvas.save();
        canvas.clipRect(cropFrame.getRect());
        sourceLayer.draw(canvas, viewSize);
        canvas.restore();

        // 三等分网格线
        for (int i = 0; i < 4; i++) {
            // i from 0 to 3 puts lines at 0, 1/3, 2/3 and the full height, so the outer edges are
            // drawn too; a 300-high frame at top 100 gets lines at y 100, 200, 300 and 400.
            float lineY = cropFrame.getHeight() * (float) i / 3.0f + cropFrame.top;
            canvas.drawLine(cropFrame.left, lineY, cropFrame.right, lineY, cropFrame.borderPaint);
            float lineX = cropFrame.getWidth() * (float) i / 3.0f + cropFrame.left;
            canvas.drawLine(lineX, cropFrame.top, lineX, cropFrame.bottom, cropFrame.borderPaint);
        }

        // Each corner handle is two bars, length long and thickness thick, meeting at a point
        // offset outward from the frame corner by thickness plus handleInset.
        float thickness = CropRectHandler.lineWidth;
        float margin = CropRectHandler.handleInset;
        float length = CropRectHandler.handleSize;

        // 左上角
        PointF topLeft = new PointF(cropFrame.left - thickness - margin, cropFrame.top - thickness - margin);
        canvas.drawRect(topLeft.x, topLeft.y, topLeft.x + length, topLeft.y + thickness, cropFrame.handlePaint);
        canvas.drawRect(topLeft.x, topLeft.y, topLeft.x + thickness, topLeft.y + length, cropFrame.handlePaint);

        // 右上角
        PointF topRight = new PointF(cropFrame.right + thickness + margin, cropFrame.top - thickness - margin);
        canvas.drawRect(topRight.x - length, topRight.y, topRight.x, topRight.y + thickness, cropFrame.handlePaint);
        canvas.drawRect(topRight.x - thickness, topRight.y, topRight.x, topRight.y + length, cropFrame.handlePaint);

        // 右下角
        PointF bottomRight = new PointF(cropFrame.right + thickness + margin, cropFrame.bottom + thickness + margin);
        canvas.drawRect(bottomRight.x - length, bottomRight.y - thickness, bottomRight.x, bottomRight.y, cropFrame.handlePaint);
        canvas.drawRect(bottomRight.x - thickness, bottomRight.y - length, bottomRight.x, bottomRight.y, cropFrame.handlePaint);

        // 左下角
        PointF bottomLeft = new PointF(cropFrame.left - thickness - margin, cropFrame.bottom + thickness + margin);
        canvas.drawRect(bottomLeft.x, bottomLeft.y - length, bottomLeft.x + thickness, bottomLeft.y, cropFrame.handlePaint);
        canvas.drawRect(bottomLeft.x, bottomLeft.y - thickness, bottomLeft.x + length, bottomLeft.y, cropFrame.handlePaint);

        // Each edge handle is a single bar, length long, centred on its side and placed margin
        // outside the frame.
        float halfLength = length / 2.0f;

        // 上边中点
        PointF topCenter = new PointF(cropFrame.getWidth() / 2.0f + cropFrame.left, cropFrame.top - margin);
        canvas.drawRect(topCenter.x - halfLength, topCenter.y - thickness, halfLength + topCenter.x, topCenter.y, cropFrame.handlePaint);

        // 下边中点
        PointF bottomCenter = new PointF(cropFrame.getWidth() / 2.0f + cropFrame.left, cropFrame.bottom + margin);
        canvas.drawRect(bottomCenter.x - halfLength, bottomCenter.y, halfLength + bottomCenter.x, bottomCenter.y + thickness, cropFrame.handlePaint);

        // 左边中点
        PointF leftCenter = new PointF(cropFrame.left - margin, cropFrame.getHeight() / 2.0f + cropFrame.top);
        canvas.drawRect(leftCenter.x - thickness, leftCenter.y - halfLength, leftCenter.x, halfLength + leftCenter.y, cropFrame.handlePaint);

        // 右边中点
        PointF rightCenter = new PointF(cropFrame.right + margin, cropFrame.getHeight() / 2.0f + cropFrame.top);
        canvas.drawRect(rightCenter.x, rightCenter.y - halfLength, rightCenter.x + thickness, halfLength + rightCenter.y, cropFrame.handlePaint);
    }

    /** Touch Event */
    @Override
    public boolean onTouch(View v, MotionEvent event) {
        // 监听触控
        return gestureHelper.handleTouch(event) || super.onTouchEvent(event);
    }
}
