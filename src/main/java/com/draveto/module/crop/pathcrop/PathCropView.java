/*
 * Displays a source image and lets the user trace a freehand outline over it, then shows the
 * traced region as a tinted overlay. In CUT mode, single-finger drags append touch points to
 * cutPoints, which onDraw turns into a smoothed red stroke. Lifting the finger wraps those points
 * in a CropPathShape, hands it to the activity reached through the listener, and switches to
 * PREVIEW, where drags pan the image instead. Pinch and two-finger rotation change imageMatrix in
 * either mode, and each finger lift schedules delayedRefresh 200 ms later.
 */
package com.draveto.module.crop.pathcrop;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Matrix;
import android.graphics.Paint;
import android.graphics.Path;
import android.graphics.Point;
import android.graphics.RectF;
import android.net.Uri;
import android.text.TextPaint;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.ScaleGestureDetector;
import android.view.View;

import app.crop.listener.PathCropViewListener;
import app.crop.path.CropPathShape;
import app.crop.path.PathSaveStarter;
import app.gesture.GestureHandler;
import app.gesture.PointerTracker;
import app.image.BitmapItem;

import com.sysafen.crop.ui.activity.PathCropActivity;

import java.util.ArrayList;

public class PathCropView extends View implements View.OnTouchListener {

    /**
     * Passed as the flags argument to BitmapItem.draw in onDraw.
     */
    public static final int DEFAULT_FLAGS = 0;

    public enum CropMode {
        CUT,     // 在原始图片上切割
        PREVIEW, // 预览切割结果，拖动时平移图片
    }

    public CropPathShape cutLayout;
    public BitmapItem sourceImage; // 源图
    /**
     * Starts in CUT; onUp moves to PREVIEW after the first traced stroke, and only setMode moves
     * it back.
     */
    public CropMode mode = CropMode.CUT;
    /**
     * View-space positions of the stroke being traced; in CUT mode they are cleared on each press
     * and again after each lift.
     */
    public ArrayList<Point> cutPoints = new ArrayList<>(); // 切割点列表

    public GestureHandler gestureHelper;

    /**
     * Maps source-image pixels to view coordinates; updateImageMatrix resets it, and scale, rotate
     * and pan gestures then change it in place.
     */
    public final Matrix imageMatrix = new Matrix();
    /**
     * Maps the cut shape's own width and height onto the view so the overlay follows resizes.
     */
    public final Matrix cutLayoutMatrix = new Matrix();
    public final Paint bitmapPaint = new Paint();
    public TextPaint cutPaint;
    /**
     * Reused buffer: onDraw writes the transformed cutLayout path here every frame before clipping
     * to it.
     */
    public final Path cutPath = new Path();

    public PathCropListener listener;

    /** 手指抬起后延时执行的任务 */
    public final Runnable delayedRefresh = new PathSaveStarter(this);

    /** Touch gesture callbacks  */
    public final GestureHandler.GestureCallbacks gestureListener = new GestureHandler.GestureCallbacks() {

        // Rotation already applied during the current two-finger gesture, so onTransform applies
        // only the change since the last applied step.
        private float lastRotation = 0;

        @Override
        public boolean onSingleTap(MotionEvent e) {
            return true;
        }

        @Override
        public boolean onDoubleTap(MotionEvent e) {
            // Discards any zoom, pan and rotation by refitting the image to the view.
            PathCropView.this.updateImageMatrix();
            invalidate();
            return true;
        }

        @Override
        public boolean onFling(MotionEvent e1, MotionEvent e2, float vX, float vY) {
            return true;
        }

        @Override
        public void onDown(MotionEvent e) {
            // A new drag in CUT mode starts a fresh outline rather than extending the previous
            // one.
            if (mode == CropMode.CUT) {
                cutPoints.clear();
            }
        }

        @Override
        public void onUp(MotionEvent e) {
            if (mode == CropMode.CUT) {
                // Only the first stroke is a cut; later drags pan the image until setMode(CUT) is
                // called.
                mode = CropMode.PREVIEW;

                if (listener != null) {
                    // The contour takes a copy of the points, in view coordinates, and is paired
                    // with the current view size.
                    CropPathShape.PathContour contour = new CropPathShape.PathContour();
                    contour.points.addAll(cutPoints);

                    CropPathShape pathShape = new CropPathShape(getWidth(), getHeight(), contour);
                    // The listener must be a PathCropViewListener, or this cast throws
                    // ClassCastException; the shape is stored on the activity and also set on the
                    // activity's cropView.
                    PathCropActivity activity = ((PathCropViewListener) listener).activity;
                    activity.manualHelper = pathShape;
                    activity.cropView.setCutLayout(pathShape);
                }

                // The points now live in the contour, so the list is emptied for the next trace.
                cutPoints.clear();
            }

            invalidate();

            // 延时执行抬起后的任务
            removeCallbacks(delayedRefresh);
            // Removing the pending run first means rapid lifts push the task back instead of
            // queueing several runs.
            postDelayed(delayedRefresh, 200);
        }

        @Override
        public void onPointerDown(PointerTracker pointerTracker) {
            // Each new extra finger restarts rotation tracking from zero, so the first onTransform
            // applies the tracker's whole rotation.
            lastRotation = 0;
        }

        @Override
        public void onPointerUp(PointerTracker pointerTracker) {

        }

        @Override
        public boolean onScale(ScaleGestureDetector detector) {
            imageMatrix.postScale(detector.getScaleFactor(), detector.getScaleFactor(),
                    detector.getFocusX(), detector.getFocusY());
            invalidate();
            return true;
        }

        @Override
        public void onTransform(PointerTracker oldTracker) {
            // Example: a tracker rotation of 12 after 10 gives a step of 2, applied with flipped
            // sign; steps of 0.01 or less are neither applied nor recorded, so they accumulate
            // until they pass the threshold.
            float trackingRotation = oldTracker.rotation - lastRotation;
            if (Math.abs(trackingRotation) > 0.01) {
                imageMatrix.postRotate(-trackingRotation, oldTracker.focusX, oldTracker.focusY);
                lastRotation = oldTracker.rotation;
            }
            invalidate();
        }

        @Override
        public boolean onScroll2(MotionEvent e1, MotionEvent e2, float distanceX, float distanceY, int pointerCount) {
            if (mode == CropMode.CUT) {
                // Coordinates are truncated to whole pixels; each scroll event adds one point at
                // the current finger position.
                cutPoints.add(new Point((int) e2.getX(), (int) e2.getY()));
            } else {
                imageMatrix.postTranslate(-distanceX, -distanceY);
            }

            invalidate();
            return false;
        }
    };

    /**
     * Smooths the stroke: each point after the first makes the previous point a quadratic control
     * and ends the curve at their midpoint. Example: (0,0),(10,0),(10,10) gives moveTo(0,0),
     * quadTo(0,0,5,0), quadTo(10,0,10,5), so the last point itself is never reached. An empty list
     * gives an empty path.
     */
    private Path getCutPath() {
        Path path = new Path();
        path.reset();

        Point lastPoint = new Point();
        int i = 0;
        while (i < cutPoints.size()) {
            Point point = cutPoints.get(i);
            if (i == 0) {
                path.moveTo(point.x, point.y);
            } else {
                path.quadTo(lastPoint.x, lastPoint.y, (point.x + lastPoint.x) / 2.0f, (point.y + lastPoint.y) / 2.0f);
            }
            lastPoint = point;
            i++;
        }

        return path;
    }

    public PathCropView(Context context, AttributeSet attrs) {
        super(context, attrs);
        initialize();
    }

    /**
     * Must run before any touch or draw, since it creates the stroke paint and the gesture handler
     * used by onDraw and onTouch.
     */
    public final void initialize() {
        bitmapPaint.setAntiAlias(true);
        bitmapPaint.setFilterBitmap(true);
        bitmapPaint.setDither(true);

        cutPaint = new TextPaint();
        cutPaint.setAntiAlias(true);
        cutPaint.setStyle(Paint.Style.STROKE);
        cutPaint.setStrokeJoin(Paint.Join.ROUND);
        cutPaint.setStrokeCap(Paint.Cap.ROUND);
        cutPaint.setColor(Color.RED);
        cutPaint.setStrokeWidth(10);

        gestureHelper = new GestureHandler(getContext(), gestureListener);
        gestureHelper.resetTracker();

        // Routes this view's touches to onTouch, which feeds the gesture handler.
        setOnTouchListener(this);
    }

    /**
     * Sets the source image to be cropped.
     * @param imageUri URI of the source image
     */
    public void setSourceImage(Uri imageUri) {
        setSourceImage(new BitmapItem(getContext(), imageUri));
    }

    /**
     * Sets the source image to be cropped.
     * @param bitmapItem The source image
     */
    public void setSourceImage(BitmapItem bitmapItem) {
        sourceImage = bitmapItem;
        updateImageMatrix();
    }

    public void setCutLayout(CropPathShape pathShape) {
        cutLayout = pathShape;
        updateCutLayoutMatrix();

        invalidate();
    }

    public void setListener(PathCropListener listener) {
        this.listener = listener;
    }

    public void setMode(CropMode mode) {
        this.mode = mode;
        invalidate();
    }

    // Fits the cut layout into the view.
    public final void updateCutLayoutMatrix() {
        if (cutLayout == null) {
            return;
        }
        if ((getWidth() == 0) || (getHeight() == 0)) {
            return;
        }

        cutLayoutMatrix.reset();
        cutLayoutMatrix.setRectToRect(
                new RectF(0, 0, cutLayout.width - 1, cutLayout.height - 1),
                new RectF(0, 0, getWidth() - 1, getHeight() - 1),
                Matrix.ScaleToFit.CENTER);
    }

    // Fits the image into the view.
    public final void updateImageMatrix() {
        if (sourceImage == null) {
            return;
        }
        // Before layout the size is zero, so fitting is skipped; onSizeChanged calls this again
        // once a size exists.
        if ((getWidth() == 0) || (getHeight() == 0)) {
            return;
        }

        imageMatrix.reset();
        // CENTER scales uniformly and centres the image: a 2000x1000 image in a 1000x1000 view is
        // scaled by about 0.5 and shifted about 250 px down.
        imageMatrix.setRectToRect(
                new RectF(0, 0, sourceImage.width - 1, sourceImage.height - 1),
                new RectF(0, 0, getWidth() - 1, getHeight() - 1),
                Matrix.ScaleToFit.CENTER);
    }

    /** {@inheritDoc} */
    @Override
    public void onSizeChanged(int w, int h, int oldw, int oldh) {
        super.onSizeChanged(w, h, oldw, oldh);

        // Both fits depend on the view size, so any resize discards the user's zoom, pan and
        // rotation.
        updateImageMatrix();
        updateCutLayoutMatrix();
    }

    @Override
    public void onDraw(Canvas canvas) {
        super.onDraw(canvas);

        if (sourceImage != null) {
            sourceImage.draw(canvas, imageMatrix, bitmapPaint, DEFAULT_FLAGS, getContext());
        }

        // The live stroke is shown only while tracing.
        if (mode == CropMode.CUT) {
            canvas.drawPath(getCutPath(), cutPaint);
        }

        if (cutLayout != null) {
            // The shape is mapped into view space, and only its enclosed area is filled with
            // translucent red (alpha 100 of 255) over the image.
            Path cutLayoutPath = cutLayout.toPath();
            cutLayoutPath.transform(cutLayoutMatrix, cutPath);
            canvas.save();
            canvas.clipPath(cutPath);
            canvas.drawColor(Color.argb(100, 255, 0, 0));
            canvas.restore();
        }
    }

    /**
     * The gesture handler gets the first claim on each event; the view's default handling runs
     * only when it declines.
     */
    @Override
    public boolean onTouch(View v, MotionEvent event) {
        // 监听触控
        return gestureHelper.handleTouch(event) || super.onTouchEvent(event);
    }

    public interface PathCropObserver {
        void onSaveResult(boolean success, Uri uri);
    }

    public interface PathCropCallback {

    }

    public interface PathCropListener {

    }
}
