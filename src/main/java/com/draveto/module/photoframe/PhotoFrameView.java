/*
 * Draws a source image, an optional frame image and a frame outline, each fitted and centered in
 * the view, and hands touches to a GestureHandler whose listener holds this view. sourceMatrix and
 * frameMatrix are rebuilt when the size changes and when a source image or frame layout is set.
 * Before the first layout both rebuilds do nothing. invalidate may be called from any thread; off
 * the main thread it posts the redraw.
 */
package com.draveto.module.photoframe;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Matrix;
import android.graphics.Paint;
import android.graphics.Path;
import android.graphics.RectF;
import android.os.Looper;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.View;

import app.photoframe.PhotoFrameRefreshTask;
import app.gesture3.GestureHandler;
import app.gesture3.GestureState;
import app.image.scale.ScaledBitmap;
import app.shape.ShapeParser;

public class PhotoFrameView extends View implements View.OnTouchListener {

    public static final int MODE_DEFAULT = 0;

    public ScaledBitmap sourceImage;
    public ScaledBitmap frameImage;
    public ShapeParser frameLayout;
    public GestureHandler touchController;
    /**
     * updateSourceMatrix resets this to a plain centered fit, so a resize or setSourceImage
     * discards any transform applied since.
     */
    public final Matrix sourceMatrix = new Matrix();
    public final Matrix frameMatrix = new Matrix();
    public final Paint bitmapPaint = new Paint();
    public final Paint strokePaint = new Paint();
    public final GestureHandler.FrameListener touchState =
            new FrameCallback(this);
    public final Path framePath = new Path();
    public final Runnable invalidateTask = new PhotoFrameRefreshTask(this);

    public final void initPaints() {
        bitmapPaint.setAntiAlias(true);
        bitmapPaint.setFilterBitmap(true);
        bitmapPaint.setDither(true);
        strokePaint.setAntiAlias(true);
        strokePaint.setStyle(Paint.Style.STROKE);
        strokePaint.setColor(Color.WHITE);
        strokePaint.setStrokeWidth(6);
        touchController = new GestureHandler(getContext(), touchState);
        // GestureState is built from the finished handler, so it is attached after construction.
        touchController.gestureState = new GestureState(touchController);
        setOnTouchListener(this);
    }

    public PhotoFrameView(Context context, AttributeSet attrs) {
        super(context, attrs);
        initPaints();
    }

    /**
     * Redraws now and once more 200 ms later; removing the pending task first means a burst of
     * calls leaves one delayed run, 200 ms after the last call.
     */
    public void throttleInvalidate() {
        invalidate();
        removeCallbacks(invalidateTask);
        postDelayed(invalidateTask, 200);
    }

    public final void updateFrameMatrix() {
        if (frameLayout == null) return;
        // Before layout the view is 0×0, so the fit is skipped and onSizeChanged recomputes it.
        // Example: a 1000×500 layout in a 500×500 view maps 999×499 onto 499×499 with scale
        // min(0.4995, 1.0) = 0.4995, giving 499×249.3 with about 124.9 px above and below.
        if (getWidth() == 0 || getHeight() == 0) return;
        frameMatrix.reset();
        frameMatrix.setRectToRect(
                new RectF(0, 0, frameLayout.width - 1, frameLayout.height - 1),
                new RectF(0, 0, getWidth() - 1, getHeight() - 1),
                Matrix.ScaleToFit.CENTER);
    }

    public final void updateSourceMatrix() {
        if (sourceImage == null) return;
        if (getWidth() == 0 || getHeight() == 0) return;
        sourceMatrix.reset();
        sourceMatrix.setRectToRect(
                new RectF(0, 0, sourceImage.width - 1, sourceImage.height - 1),
                new RectF(0, 0, getWidth() - 1, getHeight() - 1),
                Matrix.ScaleToFit.CENTER);
    }

    @Override
    public void invalidate() {
        // From a thread other than the main one, the call is posted to this view's queue and runs
        // on the main thread.
        if (Thread.currentThread() != Looper.getMainLooper().getThread()) {
            post(
                    () -> {
                        super.invalidate();
                    });
            return;
        }
        super.invalidate();
    }

    @Override
    public void onDraw(Canvas canvas) {
        super.onDraw(canvas);
        if (sourceImage != null) {
            sourceImage.draw(canvas, sourceMatrix, bitmapPaint, MODE_DEFAULT, getContext());
        }
        if (frameImage != null) {
            frameImage.draw(canvas, frameMatrix, bitmapPaint, MODE_DEFAULT, getContext());
        }
        if (frameLayout != null) {
            final Path framePath = frameLayout.toPath();
            framePath.transform(frameMatrix, this.framePath);
            // The white outline is drawn only when there is no frame image.
            if (frameImage == null) {
                canvas.drawPath(this.framePath, strokePaint);
            }
            // The clip lasts only until restore, so just the inside of the shape gets the dark
            // tint (alpha 50 of 255) and later drawing is unclipped.
            canvas.save();
            canvas.clipPath(this.framePath);
            canvas.drawColor(Color.argb(50, 0, 0, 0));
            canvas.restore();
        }
    }

    @Override
    public void onSizeChanged(int w, int h, int oldw, int oldh) {
        super.onSizeChanged(w, h, oldw, oldh);
        updateSourceMatrix();
        updateFrameMatrix();
    }

    @Override
    public boolean onTouch(View v, MotionEvent event) {
        try {
            // The gesture handler decides first and View's own handling only if it doesn't consume
            // the event; an IllegalArgumentException is printed and the event reported unhandled.
            return touchController.handleTouch(event) || super.onTouchEvent(event);
        } catch (IllegalArgumentException e) {
            e.printStackTrace();
            return false;
        }
    }

    /**
     * No setter here calls invalidate, so callers must ask for the redraw. The frame image is
     * placed with frameMatrix, which is sized from frameLayout, not from this bitmap.
     */
    public void setFrameImage(ScaledBitmap frameImage) {
        this.frameImage = frameImage;
    }

    public void setFrameLayout(ShapeParser frameLayout) {
        this.frameLayout = frameLayout;
        updateFrameMatrix();
    }

    public void setSourceImage(ScaledBitmap sourceImage) {
        this.sourceImage = sourceImage;
        updateSourceMatrix();
    }

    public interface ImageListener {}

    public interface FrameListener {}

    /**
     * The target of the gesture handler: the view whose sourceMatrix the gestures move, and the
     * angle already applied during the current two-finger rotation.
     */
    public static class FrameCallback implements GestureHandler.FrameListener {
        public final PhotoFrameView view;
        public float lastRotation = 0;

        public FrameCallback(PhotoFrameView view) {
            this.view = view;
        }
    }
}
