package app.image.scale;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Matrix;
import android.graphics.Paint;

/**
 * Keeps the full-size source bitmap and draws a downsampled copy that is just large enough for the
 * biggest on-screen size seen so far.
 */
public class ScaledBitmap {

    public Bitmap bitmap = null;
    public int width = Integer.MIN_VALUE, height = Integer.MIN_VALUE;
    public int displayWidth = 0, displayHeight = 0;
    public Bitmap cachedBitmap = null;

    public ScaledBitmap(Bitmap bitmap) {
        this.bitmap = bitmap;
        width = bitmap.getWidth();
        height = bitmap.getHeight();
    }

    public int draw(Canvas canvas, Matrix imageTransform, Paint paint, int flags, Context context) {
        // 1. Grow the display size to the largest on-screen size seen so far, capped at the source size.
        {
            float[] values = new float[9];
            imageTransform.getValues(values);
            // The x scale is the length of the transformed x axis, so rotation does not shrink it.
            // For example, a 90 degree turn at scale 2 gives MSCALE_X 0 and MSKEW_Y 2, which is
            // still 2.
            double scaleX = Math.sqrt(values[Matrix.MSCALE_X] * values[Matrix.MSCALE_X] + values[Matrix.MSKEW_Y] * values[Matrix.MSKEW_Y]);
            double newDisplayWidth = width * scaleX;

            values = new float[9];
            canvas.getMatrix().getValues(values);
            // The canvas matrix is multiplied in so the result is in device pixels.
            newDisplayWidth *= Math.sqrt(values[Matrix.MSCALE_X] * values[Matrix.MSCALE_X] + values[Matrix.MSKEW_Y] * values[Matrix.MSKEW_Y]);
            if (newDisplayWidth > displayWidth) {
                // displayWidth only ever grows, and it never exceeds the source width.
                displayWidth = Math.min((int) newDisplayWidth, width);
            }
        }
        {
            float[] values = new float[9];
            imageTransform.getValues(values);
            double scaleY = Math.sqrt(values[Matrix.MSCALE_Y] * values[Matrix.MSCALE_Y] + values[Matrix.MSKEW_X] * values[Matrix.MSKEW_X]);
            double newDisplayHeight = height * scaleY;

            values = new float[9];
            canvas.getMatrix().getValues(values);
            newDisplayHeight *= Math.sqrt(values[Matrix.MSCALE_Y] * values[Matrix.MSCALE_Y] + values[Matrix.MSKEW_X] * values[Matrix.MSKEW_X]);
            if (newDisplayHeight > displayHeight) {
                displayHeight = Math.min((int) newDisplayHeight, height);
            }
        }

        // 2. Update bitmap's resolution to bitmap with resolution as close to display but still
        // greater than display size as possible.
        Bitmap targetBitmap = ((flags & DRAW_FLAG_RESCALE) != 0 && needsRescale()) ? decodeScaled(context) : cachedBitmap;

        if (targetBitmap == null) {
            return DRAW_RELOAD;
        }

        // 3. Draw the bitmap with given multiplication factor.
        Matrix transform = new Matrix();
        // This maps the smaller bitmap back to source coordinates so imageTransform applies
        // unchanged. For example, a 4000 px source drawn from a 1000 px copy is scaled by 4.
        transform.postScale(width / (float) targetBitmap.getWidth(), height / (float) targetBitmap.getHeight());
        transform.postConcat(imageTransform);
        canvas.drawBitmap(targetBitmap, transform, paint);

        // The caller should redraw with DRAW_FLAG_RESCALE to get a large enough copy.
        if (targetBitmap.getWidth() < displayWidth || targetBitmap.getHeight() < displayHeight) {
            return DRAW_AGAIN;
        }
        return DRAW_DONE;
    }

    public final Bitmap decodeScaled(Context context) {
        int sampleSize = 1;
        if (height > displayHeight || width > displayWidth) {
            int halfHeight = height / 2;
            int halfWidth = width / 2;
            // Double the sample size while the halved image still covers the display size.
            for (; (halfHeight / sampleSize) >= displayHeight && (halfWidth / sampleSize) >= displayWidth; sampleSize *= 2) {
            }
        }

        int resultWidth = width / sampleSize;
        int resultHeight = height / sampleSize;

        // This returns null when the bitmap field is null, and draw then reports DRAW_RELOAD.
        return bitmap != null ? Bitmap.createScaledBitmap(bitmap, resultWidth, resultHeight, false) : null;
    }

    public static final int DRAW_DONE = 0;
    /**
     * This bitmap needs to be redrawn to get full quality.
     */
    public static final int DRAW_AGAIN = 1;
    /**
     * No bitmap was available for drawing.
     */
    public static final int DRAW_RELOAD = 2;

    /**
     * Allows replacing a too small cached bitmap with a freshly scaled one.
     */
    public static final int DRAW_FLAG_RESCALE = 0x0002;

    /**
     * With no cached bitmap this is true as soon as any nonzero display size has been recorded.
     */
    public boolean needsRescale() {
        int cachedWidth = cachedBitmap != null ? cachedBitmap.getWidth() : 0;
        int cachedHeight = cachedBitmap != null ? cachedBitmap.getHeight() : 0;
        return cachedWidth < displayWidth || cachedHeight < displayHeight;
    }
}
