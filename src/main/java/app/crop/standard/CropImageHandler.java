/*
 * Holds the image layer of the standard crop view: a bitmap item, a smoothed paint and one matrix
 * that collects every gesture. Scroll, rotate and scale each post a change onto that matrix about
 * screen points, and draw renders the image through it. rotation keeps the last angle seen, so
 * each rotate event adds only the change since the one before.
 */
package app.crop.standard;

import android.graphics.Canvas;
import android.graphics.Matrix;
import android.graphics.Paint;
import android.graphics.RectF;
import android.view.MotionEvent;

import app.image.BitmapItem;

/*
* A layer that displays a scaled image on a canvas
*/
public class CropImageHandler extends TouchHandler {
    public BitmapItem image;
    public final Paint paint;
    /**
     * Maps image pixels to view pixels; StandardFitRunnable also post-concatenates onto it when
     * the frame is refitted.
     */
    public final Matrix matrix;

    // 记录上一次的旋转角度
    public float rotation = 0.0f;

    public CropImageHandler() {
        Matrix matrix2 = new Matrix();
        this.matrix = matrix2;
        Paint paint2 = new Paint();
        this.paint = paint2;
        paint2.setAntiAlias(true);
        paint2.setFilterBitmap(true);
        paint2.setDither(true);
    }

    @Override // app.crop.standard.TouchHandler
    public void onScroll(MotionEvent motionEvent, MotionEvent motionEvent2, float dx, float dy,
                         CropViewState navigationState) {
        this.matrix.postTranslate(dx, dy);
    }

    @Override // app.crop.standard.TouchHandler
    public void onRotate(float x, float y, float rotation2, CropViewState navigationState) {
        // Only the change since the last event is applied, negated. Events at 10 then 25 post a
        // rotation of -15 about (x, y). Changes of 0.01 or less are neither applied nor stored, so
        // they build up until they pass the threshold.
        float degrees = rotation2 - this.rotation;
        if (Math.abs(degrees) > 0.01d) {
            this.matrix.postRotate(-degrees, x, y);
            this.rotation = rotation2;
        }
    }

    @Override // app.crop.standard.TouchHandler
    public void onRotateStart(CropViewState navigationState) {
        // Resetting at gesture start makes the first event apply its full angle.
        this.rotation = 0.0f;
    }

    @Override // app.crop.standard.TouchHandler
    public void onScale(float x, float y, float scale, CropViewState navigationState) {
        // Each scale event is a factor multiplied onto the matrix, so events of 1.1 and 1.1 give
        // about 1.21 in all.
        this.matrix.postScale(scale, scale, x, y);
    }

    public void draw(Canvas canvas, CropViewState cropViewState) {
        if (this.image == null) {
            return;
        }

        // cropViewState 提供绘制时所需的 context
        this.image.draw(canvas, this.matrix, this.paint, 0, cropViewState.getContext());
    }

    /**
     * Bounds in image pixels, with the last pixel inclusive; image must be set before this is
     * called.
     */
    public RectF getBounds() {
        return new RectF(0.0f, 0.0f, (float) (this.image.width - 1), (float) (this.image.height - 1));
    }

    @Override // app.crop.standard.TouchHandler
    public void onScaleStart(CropViewState navigationState) {
    }
}
