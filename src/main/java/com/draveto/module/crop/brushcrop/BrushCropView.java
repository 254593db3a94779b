/*
 * Lets the user paint a crop mask over an image with a round brush whose centre is a draggable
 * overlay, then shows the image either tinted by that mask or cut down to it. Strokes are stored
 * in image coordinates and redrawn every frame through the shared transform matrix into an
 * off-screen cache, which onDraw composites over the image with bitmapPaint. Touches go through
 * GestureHandler: onDown picks touchMode from what was hit, onScroll2 pans, drags the overlay or
 * records a stroke, and onUp commits the stroke to undoStack. Nothing is drawn until a source
 * image is set.
 */
package com.draveto.module.crop.brushcrop;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Matrix;
import android.graphics.Paint;
import android.graphics.Path;
import android.graphics.Point;
import android.graphics.PointF;
import android.graphics.PorterDuff;
import android.graphics.PorterDuffXfermode;
import android.graphics.RectF;
import android.net.Uri;
import android.text.TextPaint;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.ScaleGestureDetector;
import android.view.View;

import app.crop.task.BrushConfig;
import app.crop.task.BrushStroke;
import app.crop.task.CropOverlay;
import app.crop.task.CropStarter;
import app.crop.task.ShapeLayout;
import app.gesture.GestureHandler;
import app.gesture.PointerTracker;
import app.image.BitmapItem;

import java.util.Stack;

public class BrushCropView extends View implements View.OnTouchListener {
    public static final int DEFAULT_MODE = 0;

    /**
     * Optional closed shapes in image coordinates, filled into the cache beneath the strokes; null
     * draws no shapes.
     */
    public ShapeLayout maskLayout;

    /**
     * Off-screen target sized to the view in onSizeChanged; drawContent repaints it fully each
     * frame, so CLEAR-mode strokes erase only mask pixels, never the image underneath.
     */
    public Canvas mCacheCanvas;
    public Bitmap mCacheBitmap;
    public CropOverlay mCropOverlay;

    // paint used for drawing the strokes
    public Paint strokePaint;
    /**
     * Fills the mask shapes in opaque red, so in mask mode their interiors keep the image visible.
     */
    public Paint fillPaint;

    /**
     * Composites the cache onto the view; setMaskEnabled switches its alpha and transfer mode.
     */
    public TextPaint bitmapPaint;

    // the stack to manage crop strokes
    public BrushStroke currentStroke = null;
    /**
     * Committed strokes, oldest at the bottom; drawContent iterates from the bottom, so later
     * strokes paint over or erase earlier ones.
     */
    public final Stack<BrushStroke> undoStack = new Stack<>();
    public final Stack<BrushStroke> redoStack = new Stack<>();

    // matrix to transform original image
    public final Matrix transform = new Matrix();

    // for touch; mode 1 moves the image, 2 moves the overlay, 3 draws a stroke, 4 hits the control icon
    public GestureHandler gestureDetector;
    /**
     * onDown overwrites this on every press; mode 4 is chosen only for a press on the circle that
     * misses the handle, and onScroll2 has no branch for it.
     */
    public int touchMode = 1;

    // used to draw the current stroke
    public final Path strokePath = new Path();
    /**
     * Holds the previous mapped point while drawStroke builds a path; every call rewrites it.
     */
    public PointF lastPoint = new PointF();

    public BrushConfig mCropConfig;
    public BitmapItem sourceImage;
    public LayoutChangeListener mLayoutChangeListener;


    public BrushCropView(Context context, AttributeSet attrs) {
        super(context, attrs);
        initPaints();
    }

    public final void initPaints() {
        // cropConfig
        mCropConfig = new BrushConfig();

        // paint used for drawing the strokes
        strokePaint = new TextPaint();
        strokePaint.setAntiAlias(true);
        strokePaint.setStyle(Paint.Style.STROKE);
        // Round joins and caps give each stroke a round tip and smooth corners.
        strokePaint.setStrokeJoin(Paint.Join.ROUND);
        strokePaint.setStrokeCap(Paint.Cap.ROUND);
        strokePaint.setColor(Color.RED);

        fillPaint = new TextPaint();
        fillPaint.setAntiAlias(true);
        fillPaint.setStyle(Paint.Style.FILL);
        fillPaint.setColor(Color.RED);


        // paint used for drawing the final image
        bitmapPaint = new TextPaint();
        bitmapPaint.setAntiAlias(true);
        bitmapPaint.setFilterBitmap(true);
        // Default preview: the cache is drawn at alpha 100 of 255 over the image, so the red marks
        // stay see-through.
        bitmapPaint.setAlpha(100);
        bitmapPaint.setXfermode(new PorterDuffXfermode(PorterDuff.Mode.SRC_OVER));

        // for touch
        mCropOverlay = new CropOverlay(getContext());
        gestureDetector = new GestureHandler(getContext(), gestureListener);
        gestureDetector.resetTracker();
        setOnTouchListener(this);
    }


    public void setMaskEnabled(boolean enabled) {
        if (enabled) {
            // Mask mode: DST_IN keeps the already drawn image only where the cache is opaque, so
            // unpainted areas turn transparent; 0x64 in the other branch is the same alpha 100 set
            // in initPaints.
            bitmapPaint.setAlpha(0xff);
            bitmapPaint.setXfermode(new PorterDuffXfermode(PorterDuff.Mode.DST_IN));
        } else {
            bitmapPaint.setAlpha(0x64);
            bitmapPaint.setXfermode(new PorterDuffXfermode(PorterDuff.Mode.SRC_OVER));
        }
        // Hiding the overlay also makes onDown fall back to panning (mode 1).
        mCropOverlay.visible = !enabled;
        invalidate();
    }

    /**
     * 设置遮罩布局
     *
     * @param maskLayout 遮罩布局
     */
    public void setMaskLayout(ShapeLayout maskLayout) {
        this.maskLayout = maskLayout;
        invalidate();
    }


    public void setActionSize(float size) {
        mCropConfig.size = size;
        // The overlay recomputes its limits from the new brush size.
        mCropOverlay.updateLimits(mCropConfig);
        invalidate();
    }

    public void setLayoutChangeLister(LayoutChangeListener listener) {
        mLayoutChangeListener = listener;
    }

    // compute the inverse of the current bitmap transformation matrix,
    // and use it to transform the provided point with this inverse matrix.
    // this transforms the provided point in Screen coordinates into
    // a point in the original bitmap's coordinate systems.
    public static PointF inverseMapPoint(BrushCropView cropView, PointF srcPoint) {
        float[] dstPoint = new float[2];
        Matrix imageTransform = new Matrix();
        // A fresh inverse is built on each call, so it always reflects the current transform; for
        // example, with scale 2 and translation (100, 50), screen point (300, 250) maps to image
        // point (100, 100).
        cropView.transform.invert(imageTransform);
        imageTransform.mapPoints(dstPoint, new float[]{srcPoint.x, srcPoint.y});

        return new PointF(dstPoint[0], dstPoint[1]);
    }

    // draw the stroke
    public final void drawStroke(Canvas canvas, BrushStroke stroke, Matrix transform) {

        // map the stroke points into Screen coordinates.
        strokePath.reset();
        // Each point is joined by a quadratic segment whose control is the previous point and
        // whose end is the midpoint, which smooths the polyline; points A, B, C give a path from A
        // to mid(A,B) to mid(B,C), stopping half a segment short of C.
        for (int i = 0; i < stroke.points.size(); i++) {
            PointF point = stroke.points.get(i);

            float[] dstPoint = new float[2];
            transform.mapPoints(dstPoint, new float[]{point.x, point.y});

            PointF pointInScreen = new PointF(dstPoint[0], dstPoint[1]);

            // add to path
            if (i == 0) {
                // first point
                strokePath.moveTo(pointInScreen.x, pointInScreen.y);
            } else {
                // use the lastPoint as control point
                strokePath.quadTo(lastPoint.x, lastPoint.y, (pointInScreen.x + lastPoint.x) / 2,
                        (pointInScreen.y + lastPoint.y) / 2);
            }

            lastPoint = pointInScreen;
        }

        // The stroke width is stored in image units; multiplying by the length of the mapped x
        // unit vector turns it back into screen pixels at any rotation, e.g. width 20 under zoom 2
        // rotated 90° (scaleX 0, skewY 2) is drawn 40 pixels wide.
        float[] matrixValues = new float[9];
        transform.getValues(matrixValues);

        // compute new stroke width
        float mappedWidth = (float) (stroke.width
                * Math.sqrt(matrixValues[Matrix.MSCALE_X] * matrixValues[Matrix.MSCALE_X] +
                matrixValues[Matrix.MSKEW_Y] * matrixValues[Matrix.MSKEW_Y]));

        strokePaint.setStrokeWidth(mappedWidth);
        // Type 1 paints; any other type uses CLEAR and erases cache pixels along the path, mask
        // fill included.
        strokePaint.setXfermode(stroke.type == 1
                ? new PorterDuffXfermode(PorterDuff.Mode.SRC_OVER)
                : new PorterDuffXfermode(PorterDuff.Mode.CLEAR));

        // The points are already mapped into Screen coordinates.
        canvas.drawPath(strokePath, strokePaint);
    }


    public final void drawContent(Canvas canvas, Matrix transform) {

        // The cache is wiped each frame and rebuilt from maskLayout and the stacks, so changing
        // the stacks and invalidating is enough to update the picture.
        canvas.drawColor(Color.TRANSPARENT, PorterDuff.Mode.CLEAR);

        // draw mask layout
        if (maskLayout != null) {
            Path destPath = new Path();
            // build one closed path per shape of the mask layout
            Path path = new Path();
            // Every point after the first is added with quadTo, using the previous point as
            // control; that point is also the current pen position, so each segment is straight
            // and each shape is a closed polygon.
            for (int i = 0; i < maskLayout.shapes.size(); i++) {
                ShapeLayout.Shape shape = maskLayout.shapes.get(i);
                Path shapePath = new Path();
                Point prevPoint = new Point();
                int j = 0;
                while (j < shape.points.size()) {
                    Point point = shape.points.get(j);
                    if (j == 0) {
                        shapePath.moveTo(point.x, point.y);
                    } else {
                        shapePath.quadTo(prevPoint.x, prevPoint.y, point.x, point.y);
                    }
                    j++;
                    prevPoint = point;
                }
                shapePath.close();
                path.addPath(shapePath);
            }
            // The shapes are mapped to the screen in one step and drawn before the clip is set, so
            // the image bounds do not limit them.
            path.transform(transform, destPath);
            canvas.drawPath(destPath, fillPaint);
        }

        canvas.save();

        // clip region for mask src
        RectF clipRegion = new RectF(0, 0, sourceImage.width, sourceImage.height);
        RectF clipScreenRegion = new RectF();
        transform.mapRect(clipScreenRegion, clipRegion);
        canvas.clipRect(clipScreenRegion);

        // draw all the finished strokes
        for (BrushStroke stroke : undoStack) {
            drawStroke(canvas, stroke, transform);
        }

        // draw the current stroke
        if (currentStroke != null) {
            // The unfinished stroke is drawn last, on top of the committed ones, so it shows while
            // the user drags.
            drawStroke(canvas, currentStroke, transform);
        }
        canvas.restore();

    }


    @Override
    public void onSizeChanged(int w, int h, int oldw, int oldh) {
        super.onSizeChanged(w, h, oldw, oldh);

        // The cache matches the view size, at least 1x1 pixel, and it is recreated on every resize.
        mCacheBitmap = Bitmap.createBitmap(Math.max(1, w), Math.max(1, h), Bitmap.Config.ARGB_8888);
        // Old cache pixels are lost on a resize, which is fine because drawContent rebuilds them
        // every frame; the fitToView call that follows re-centres the image for the new size.
        mCacheCanvas = new Canvas(mCacheBitmap);

        // fit the image into the view rect
        fitToView();
    }

    /**
     * 缩放以适应
     */
    public final void fitToView() {
        // Needs both an image and a laid-out view; an early return here is recovered when
        // onSizeChanged calls this again once the size is known.
        if (sourceImage == null
                || (this.getWidth() == 0 || this.getHeight() == 0)) {
            return;
        }

        transform.reset();
        // CENTER keeps the aspect ratio and centres the image; for example, a 2001×1001 image in a
        // 1001×1001 view gets scale 0.5 and a vertical offset of 250.
        transform.setRectToRect(
                new RectF(0, 0, sourceImage.width - 1, sourceImage.height - 1),
                new RectF(0, 0, this.getWidth() - 1, this.getHeight() - 1),
                Matrix.ScaleToFit.CENTER);

        mCropConfig.width = getWidth();
        mCropConfig.height = getHeight();
        // The overlay is re-centred in the view and its limits are refreshed for the new size.
        mCropOverlay.offset.set(mCropConfig.width / 2.0f, mCropConfig.height / 2.0f);
        mCropOverlay.updateLimits(mCropConfig);

        // A stroke still in progress is discarded without reaching undoStack.
        currentStroke = null;
        invalidate();
    }


    @Override
    public void onDraw(Canvas canvas) {
        super.onDraw(canvas);

        /* draw source image */
        if (sourceImage == null) return;
        // The image is drawn first so the cache composite has a destination; DST_IN in mask mode
        // depends on it.
        sourceImage.draw(canvas, transform, mCropConfig.paint, 0, getContext());

        // The cache is rebuilt just before compositing, so it always matches the current transform
        // and stacks.
        drawContent(mCacheCanvas, transform);
        canvas.drawBitmap(mCacheBitmap, 0, 0, bitmapPaint);

        // draw the overlay
        if (mCropOverlay.visible) {
            // While a stroke is being drawn, the overlay is a plain circle whose diameter is the
            // brush size, centred on its offset; otherwise its bitmap is scaled to the brush.
            if (mCropOverlay.dragging) {
                float radius = mCropConfig.size / 2.0F;
                PointF offset = mCropOverlay.offset;
                canvas.drawCircle(offset.x, offset.y, radius, mCropOverlay.borderPaint);
            } else {
                canvas.drawBitmap(mCropOverlay.circleBitmap, mCropOverlay.getScaleMatrix(mCropConfig),
                        mCropConfig.paint);
            }
            Bitmap handle = mCropOverlay.getHandleBitmap(mCropConfig);
            // The handle is dimmed while dragging; alpha is set back to 255 afterwards because the
            // same paint draws the source image on the next frame.
            mCropConfig.paint.setAlpha(mCropOverlay.dragging ? 100 : 255);
            canvas.drawBitmap(handle, mCropOverlay.getHandleMatrix(mCropConfig), mCropConfig.paint);
            mCropConfig.paint.setAlpha(255);
        }
    }


    @Override
    public boolean onTouch(View v, MotionEvent event) {
        // GestureHandler gets the event first; View's own handling is only a fallback.
        boolean handled = gestureDetector.handleTouch(event);
        if (!handled) {
            handled = super.onTouchEvent(event);
        }

        // The listener is notified after every touch event, whether it was handled or not.
        mLayoutChangeListener.onLayoutChange();

        return handled;
    }

    // The gesture listener, used for handling simple gestures such as double touches, scrolls,
    // and flings.
    public final GestureHandler.GestureCallbacks gestureListener = new GestureHandler.GestureCallbacks() {
        @Override
        public void onDown(MotionEvent e) {
            // decide the touch mode
            int mode;
            // Hit tests run in priority order against the handle bitmap placed by getHandleMatrix:
            // the right third of the handle starts a stroke (3), the rest of it moves the overlay
            // (2), the circle gives 4, and any other point pans (1).
            if (mCropOverlay.visible) {
                Bitmap handle = mCropOverlay.getHandleBitmap(mCropConfig);
                if (mCropOverlay.hitTest(new RectF(handle.getWidth() * 0.66F, 0.0F, handle.getWidth(),
                        handle.getHeight()), mCropOverlay.getHandleMatrix(mCropConfig), e)) {
                    mode = 3;
                } else if (mCropOverlay.hitTest(new RectF(0.0F, 0.0F, handle.getWidth(), handle.getHeight()),
                        mCropOverlay.getHandleMatrix(mCropConfig), e)) {
                    mode = 2;
                } else if (mCropOverlay.hitTest(new RectF(0.0F, 0.0F, mCropOverlay.circleBitmap.getWidth(),
                        mCropOverlay.circleBitmap.getHeight()), mCropOverlay.getScaleMatrix(mCropConfig), e)) {
                    mode = 4;
                } else {
                    mode = 1;
                }
            } else {
                mode = 1;
            }
            touchMode = mode;

            // Dragging switches onDraw to the plain circle and the dimmed handle until onUp.
            if (touchMode == 3) {
                mCropOverlay.dragging = true;
            }

            invalidate();
        }

        @Override
        public boolean onDoubleTap(MotionEvent e) {
            // Resets zoom, pan and rotation, and drops any unfinished stroke.
            fitToView();
            invalidate();
            return true;
        }

        @Override
        public boolean onSingleTap(MotionEvent e) {
            return true;
        }

        @Override
        public boolean onScroll2(MotionEvent e1, MotionEvent e2, float distanceX,
                                 float distanceY, int pointerCount) {
            float dx, dy;

            // Mode 3: the brush centre follows the drag, and each position is stored in image
            // coordinates, so the stroke stays in place when the image moves.
            if (touchMode == 3) {
                if (currentStroke == null) {
                    int strokeType = mCropConfig.mode;
                    float[] matrixValues = new float[9];
                    transform.getValues(matrixValues);
                    // The brush size is divided by the current zoom so that the multiplication in
                    // drawStroke restores it; size 40 at zoom 2 stores width 20.
                    float strokeWidth = (float) (mCropConfig.size / Math.sqrt(
                            matrixValues[Matrix.MSCALE_X] * matrixValues[Matrix.MSCALE_X] +
                                    matrixValues[Matrix.MSKEW_Y] * matrixValues[Matrix.MSKEW_Y]));
                    currentStroke = new BrushStroke(strokeType, strokeWidth);
                    // The first point is the centre before this move, so the stroke starts where
                    // the drag began.
                    currentStroke.points.add(inverseMapPoint(BrushCropView.this, mCropOverlay.offset));
                }
                // update the crop view rect by drag
                CropOverlay.Delta remain = mCropOverlay.moveBy(-distanceX, -distanceY);

                dx = -distanceX;
                dy = -distanceY;
                // If moveBy reports a delta other than the one requested, the image is shifted by
                // the negated difference; requesting dx 10 and getting 4 back pans the image by
                // −6.
                if (remain.dx != dx || remain.dy != dy) {
                    transform.postTranslate(-(dx - remain.dx), -(dy - remain.dy));
                }

                // add the move point to the current stroke
                if (currentStroke != null) {
                    // The point is recorded after any image shift, so it is inverse-mapped through
                    // the updated transform.
                    currentStroke.points.add(inverseMapPoint(BrushCropView.this, mCropOverlay.offset));
                }
                invalidate();

            } else if (touchMode == 2) {
                // Mode 2 moves only the overlay, with the same image shift when moveBy reports a
                // different delta; no stroke is recorded.
                CropOverlay.Delta remain = mCropOverlay.moveBy(-distanceX, -distanceY);

                dx = -distanceX;
                dy = -distanceY;
                if (remain.dx != dx || remain.dy != dy) {
                    transform.postTranslate(-(dx - remain.dx), -(dy - remain.dy));
                }

                invalidate();

            } else if (touchMode == 1) {
                // move image
                transform.postTranslate(-distanceX, -distanceY);
                invalidate();
            }

            // Mode 4 matches no branch, so a drag that starts on the circle changes nothing, yet
            // the scroll is still reported as handled.
            return true;
        }


        @Override
        public boolean onFling(MotionEvent e1, MotionEvent e2, float velocityX, float velocityY) {
            return true;
        }

        @Override
        public void onUp(MotionEvent e) {
            // push the stroke into undoStack
            if (currentStroke != null) {
                // Committing a stroke clears redoStack and undoneMaskLayout, so any new stroke
                // ends the redo history.
                undoStack.push(currentStroke);
                redoStack.clear();
                undoneMaskLayout = null;  // drop pending mask
            }
            currentStroke = null;
            mCropOverlay.dragging = false;
            invalidate();

            // restart the delayed runnable
            {
                // Removing the runnable first keeps at most one invalidateRunnable queued, set to
                // run 200 ms after the latest lift.
                removeCallbacks(invalidateRunnable);
                postDelayed(invalidateRunnable, 200);
            }
        }

        @Override
        public boolean onScale(ScaleGestureDetector detector) {
            // The same factor on both axes keeps the zoom uniform, centred on the gesture focus.
            float sx = detector.getScaleFactor();
            float sy = detector.getScaleFactor();
            float px = detector.getFocusX();
            float py = detector.getFocusY();

            transform.postScale(sx, sy, px, py);

            // A pinch discards the stroke in progress without committing it.
            currentStroke = null;
            invalidate();

            return true;
        }

        @Override
        public void onPointerDown(PointerTracker p) {
            // Rotation is measured from the angle at the last pointer-down, so each new pointer
            // starts from zero.
            mLastRotate = 0;
        }

        public float mLastRotate = 0;

        @Override
        public void onTransform(PointerTracker p) {
            // Only changes larger than 0.01 are applied, and mLastRotate advances only when one
            // is, so small changes add up until they pass that threshold; the negated angle goes
            // to postRotate, which takes degrees, around the focus.
            float currentRotate = (p.rotation - mLastRotate);
            if (Math.abs(currentRotate) > 0.01) {
                transform.postRotate(-currentRotate, p.focusX, p.focusY);
                mLastRotate = p.rotation;
            }
            invalidate();
        }

        @Override
        public void onPointerUp(PointerTracker p) {

        }
    };

    public void setSourceImage(Uri mImage) {
        // Wraps the Uri in a BitmapItem and delegates to the overload below.
        setSourceImage(new BitmapItem(getContext(), mImage));
    }

    public void setSourceImage(BitmapItem newSrcImage) {
        // A new image refits the view and drops the unfinished stroke; undoStack and redoStack are
        // left untouched.
        sourceImage = newSrcImage;

        fitToView();
        invalidate();
    }

    /**
     * onUp posts this after each lift.
     */
    public final Runnable invalidateRunnable = new CropStarter(this);

    public interface LayoutChangeListener {
        void onLayoutChange();
    }

    public interface CropCallback {
    }

    public interface CropObserver {
        void onResult(boolean success, ShapeLayout shapeLayout);
    }

    public interface CropStateListener {
        void onSaveResult(boolean success, Uri uri);
    }

    /**
     * Cleared whenever onUp commits a new stroke.
     */
    public ShapeLayout undoneMaskLayout = null;

}
