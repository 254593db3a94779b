/*
 * Brush settings read by the crop code: mode 1 picks CropOverlay's cut handle, size sets the side
 * of the handle square, and width and height bound how far the handle may travel; the paint
 * smooths bitmap drawing.
 */
package app.crop.task;

import android.graphics.Paint;

public class BrushConfig {
    public int height;
    public int mode;
    public Paint paint;
    public float size;
    public int width;

    public BrushConfig() {
        this.paint = new Paint();
        this.mode = 1;
        this.size = 100.0f;
        this.width = 0;
        this.height = 0;
        this.paint.setAntiAlias(true);
        this.paint.setFilterBitmap(true);
        this.paint.setDither(true);
    }
}
