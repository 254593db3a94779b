/*
 * Geometry for a draggable crop handle made of two parts: a square of side config.size centered on
 * offset, and a handle bitmap hung off that center and rotated by rotation degrees. getHandleRect
 * and getHandleMatrix produce the two shapes, and getScaleMatrix fits the circle bitmap into the
 * square. hitTest checks a touch against either shape after its matrix is applied. updateLimits
 * turns the union of both shapes into bounds for offset, and moveBy clamps drags to them, so
 * updateLimits must run again after size, mode, rotation or canvas size change.
 */
package app.crop.task;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Matrix;
import android.graphics.Paint;
import android.graphics.Path;
import android.graphics.PointF;
import android.graphics.RectF;
import android.graphics.Region;
import android.view.MotionEvent;

import com.lanbenia.obdedex.R;

public class CropOverlay {
    public final Bitmap circleBitmap;
    public final Bitmap cutBoxBitmap;
    public final Bitmap eraseBoxBitmap;
    /**
     * Center of the handle square and the pivot of the handle bitmap; moveBy keeps it between the
     * four limit fields.
     */
    public PointF offset;
    public boolean visible;
    public boolean dragging;
    public final Paint borderPaint;
    /**
     * Handle bitmap angle in degrees, applied around offset by getHandleMatrix; the constructor
     * sets it to 30.
     */
    public float rotation;
    /**
     * Bounds for offset, written by updateLimits; all are 0 until then, so moveBy pins offset to
     * (0, 0).
     */
    public float leftLimit;
    public float topLimit;
    public float rightLimit;
    public float bottomLimit;

    public static class Delta {
        public float dx;
        public float dy;

        public Delta(float dx, float dy) {
            this.dx = dx;
            this.dy = dy;
        }
    }

    public CropOverlay(Context context) {
        this.visible = true;
        this.dragging = false;
        this.offset = new PointF();
        this.borderPaint = new Paint();
        this.rotation = 30.0f;
        this.leftLimit = 0.0f;
        this.topLimit = 0.0f;
        this.rightLimit = 0.0f;
        this.bottomLimit = 0.0f;
        this.circleBitmap = BitmapFactory.decodeResource(context.getResources(), R.drawable.ic_manipulate_circle);
        this.cutBoxBitmap = BitmapFactory.decodeResource(context.getResources(), R.drawable.ic_manipulate_cut_box);
        this.eraseBoxBitmap = BitmapFactory.decodeResource(context.getResources(), R.drawable.ic_manipulate_erase_box);
        this.borderPaint.setColor(-65536);
    }

    /**
     * Mode 1 selects the cut handle; any other mode value selects the erase handle.
     */
    public final Bitmap getHandleBitmap(BrushConfig config) {
        return config.mode == 1 ? this.cutBoxBitmap : this.eraseBoxBitmap;
    }

    public final Matrix getHandleMatrix(BrushConfig config) {
        Matrix matrix = new Matrix();
        Bitmap handleBitmap = getHandleBitmap(config);
        // Shifting up by half the bitmap height puts the middle of its left edge at the origin, so
        // the rotation pivots there and the bitmap sticks out from offset. Example: a 40 by 40
        // bitmap moves to y -20..20, turns 30 degrees, then lands with that edge midpoint on
        // offset.
        matrix.postTranslate(0.0f, -(((float) handleBitmap.getHeight()) / 2.0f));
        matrix.postRotate(this.rotation);
        matrix.postTranslate(this.offset.x, this.offset.y);
        return matrix;
    }

    public final Matrix getScaleMatrix(BrushConfig config) {
        Matrix matrix = new Matrix();
        // CENTER keeps the circle's aspect ratio, scaling it to fit the handle square and
        // centering it; a 50 by 50 circle with size 100 is drawn at twice its size.
        matrix.setRectToRect(new RectF(0.0f, 0.0f, (float) this.circleBitmap.getWidth(), (float) this.circleBitmap.getHeight()), getHandleRect(config), Matrix.ScaleToFit.CENTER);
        return matrix;
    }

    public final RectF getHandleRect(BrushConfig config) {
        // With size 100 and offset (200, 300) the square is (150, 250, 250, 350).
        float halfSize = config.size / 2.0f;
        return new RectF(this.offset.x - halfSize, this.offset.y - halfSize, this.offset.x + halfSize, this.offset.y + halfSize);
    }

    /**
     * The rectangle is transformed by the matrix, so a rotated handle is tested by its true
     * outline rather than its axis-aligned box; touch coordinates are truncated to whole pixels.
     */
    public final Boolean hitTest(RectF rectF, Matrix matrix, MotionEvent event) {
        Path path = new Path();
        path.addRect(rectF, Path.Direction.CW);
        path.transform(matrix);
        RectF bounds = new RectF();
        path.computeBounds(bounds, true);
        Region region = new Region();
        // Region.setPath needs a clip region, and the path's own bounds, truncated to ints, serve
        // as that clip.
        region.setPath(path, new Region((int) bounds.left, (int) bounds.top, (int) bounds.right, (int) bounds.bottom));
        return region.contains((int) event.getX(), (int) event.getY());
    }

    /**
     * Each axis is clamped on its own, and the returned delta is what was actually applied.
     * Example: offset.x 90, rightLimit 100 and dx 20 give dx 10 and offset.x 100.
     */
    public Delta moveBy(float dx, float dy) {
        if (this.offset.x + dx > this.rightLimit) {
            dx = this.rightLimit - this.offset.x;
        } else if (this.offset.x + dx < this.leftLimit) {
            dx = this.leftLimit - this.offset.x;
        }
        this.offset.x += dx;
        if (this.offset.y + dy > this.bottomLimit) {
            dy = this.bottomLimit - this.offset.y;
        } else if (this.offset.y + dy < this.topLimit) {
            dy = this.topLimit - this.offset.y;
        }
        this.offset.y += dy;
        return new Delta(dx, dy);
    }

    public void updateLimits(BrushConfig config) {
        Bitmap bitmap = getHandleBitmap(config);
        Path path = new Path();
        path.addRect(new RectF(0.0f, 0.0f, (float) bitmap.getWidth(), (float) bitmap.getHeight()), Path.Direction.CW);
        // Outline of the handle bitmap after its shift, rotation and placement, measured by its
        // axis-aligned bounds.
        path.transform(getHandleMatrix(config));
        RectF bounds = new RectF();
        path.computeBounds(bounds, true);
        RectF handleRect = getHandleRect(config);
        // Union of the bitmap bounds and the handle square, so neither part may leave the canvas.
        float leftLimit = Math.min(bounds.left, handleRect.left);
        float rightLimit = Math.max(bounds.right, handleRect.right);
        float topLimit = Math.min(bounds.top, handleRect.top);
        float bottomLimit = Math.max(bounds.bottom, handleRect.bottom);
        // Limits are distances from offset to the union's edges, so they depend on size, mode and
        // rotation but not on where offset sits now. Example: width 1000 and a union reaching 120
        // right of offset give rightLimit 880.
        this.leftLimit = this.offset.x - leftLimit;
        this.topLimit = this.offset.y - topLimit;
        this.rightLimit = ((float) config.width) - (rightLimit - this.offset.x);
        this.bottomLimit = ((float) config.height) - (bottomLimit - this.offset.y);
    }
}
