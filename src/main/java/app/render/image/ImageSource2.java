/*
 * Supplies a bitmap for an image that comes either from a content URI or from an in-memory Bitmap,
 * at a resolution no larger than it has been shown at. draw records the largest on-screen size
 * seen so far in maxWidth and maxHeight and draws the best bitmap it has. needsReload compares
 * cachedBitmap with that size. loadBitmap builds a bitmap at a power-of-two reduction big enough
 * for that size, using Glide for URIs and falling back to a plain stream decode.
 */
package app.render.image;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Canvas;
import android.graphics.Matrix;
import android.graphics.Paint;
import android.net.Uri;
import android.util.Size;

import app.backup.CommonUtils;
import app.common.util.log.Logger2;
import app.stream.UriStreamOpener;
import app.util.ImageUtils;

import com.bumptech.glide.Glide;

import java.io.InputStream;

public class ImageSource2 {

    public Bitmap bitmap;
    public Bitmap cachedBitmap;
    public int height;
    public int maxHeight;
    public int maxWidth;
    public int width;
    public Uri uri;

    public ImageSource2(Context context, Uri uri) {
        Size imageSize = ImageUtils.getImageSize(context, uri);
        this.uri = uri;
        this.width = imageSize.getWidth();
        this.height = imageSize.getHeight();
    }

    public ImageSource2(Bitmap bitmap) {
        this.uri = null;
        this.bitmap = null;
        // These placeholders stay in place if reading the bitmap's size throws.
        this.width = Integer.MIN_VALUE;
        this.height = Integer.MIN_VALUE;
        this.maxWidth = 0;
        this.maxHeight = 0;
        this.cachedBitmap = null;
        try {
            this.bitmap = bitmap;
            this.width = bitmap.getWidth();
            this.height = bitmap.getHeight();
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Returns 2 when no bitmap is available, 0 when the drawn bitmap is at least as large as the
     * largest size needed, and 1 when a smaller one was drawn. Only when mode bit 2 is set and
     * needsReload is true does it call loadBitmap. That call blocks until decoding finishes.
     */
    public int draw(Canvas canvas, Matrix matrix, Paint paint, int i, Context context) {
        float[] matrixValues = new float[9];
        matrix.getValues(matrixValues);
        float[] canvasValues = new float[9];
        canvas.getMatrix().getValues(canvasValues);
        // Largest on-screen size needed so far, limited to the source size
        double layerWidth = ((double) this.width) * Math.sqrt((double) ((matrixValues[Matrix.MSCALE_X] * matrixValues[Matrix.MSCALE_X]) + (matrixValues[Matrix.MSKEW_Y] * matrixValues[Matrix.MSKEW_Y])));
        // The square root of scaleX squared plus skewY squared is the length of the transformed x
        // axis, so rotation does not shrink the estimate. A 1000-wide image with layer scale 0.5
        // and canvas scale 2 gives 1000 screen pixels.
        int screenWidth = (int) (layerWidth * Math.sqrt((double) ((canvasValues[Matrix.MSCALE_X] * canvasValues[Matrix.MSCALE_X]) + (canvasValues[Matrix.MSKEW_Y] * canvasValues[Matrix.MSKEW_Y]))));
        if (screenWidth > this.maxWidth) {
            this.maxWidth = Math.min(screenWidth, this.width);
        }
        double layerHeight = ((double) this.height) * Math.sqrt((double) ((matrixValues[Matrix.MSCALE_Y] * matrixValues[Matrix.MSCALE_Y]) + (matrixValues[Matrix.MSKEW_X] * matrixValues[Matrix.MSKEW_X])));
        int screenHeight = (int) (layerHeight * Math.sqrt((double) ((canvasValues[Matrix.MSCALE_Y] * canvasValues[Matrix.MSCALE_Y]) + (canvasValues[Matrix.MSKEW_X] * canvasValues[Matrix.MSKEW_X]))));
        if (screenHeight > this.maxHeight) {
            this.maxHeight = Math.min(screenHeight, this.height);
        }
        boolean reload = (i & 2) != 0 && needsReload();
        // A freshly loaded bitmap is only used for this draw; it is not stored in cachedBitmap
        // here.
        Bitmap cachedBitmap2 = reload ? loadBitmap(context) : this.cachedBitmap;
        if (cachedBitmap2 == null) {
            return 2;
        }
        Matrix matrix2 = new Matrix();
        // The bitmap is first stretched back to the source's full pixel size. A 250-wide bitmap
        // for a 1000-wide source is scaled by 4 before the layer matrix is applied.
        matrix2.postScale(((float) this.width) / ((float) cachedBitmap2.getWidth()), ((float) this.height) / ((float) cachedBitmap2.getHeight()));
        matrix2.postConcat(matrix);
        canvas.drawBitmap(cachedBitmap2, matrix2, paint);
        if (cachedBitmap2.getWidth() >= this.maxWidth && cachedBitmap2.getHeight() >= this.maxHeight) {
            return 0;
        }
        return 1;
    }

    public final Bitmap loadBitmap(Context context) {
        int sampleSize;
        if (this.height <= this.maxHeight && this.width <= this.maxWidth) {
            sampleSize = 1;
        } else {
            int halfHeight = this.height / 2;
            int halfWidth = this.width / 2;
            // Doubles the sample size while halving it once more would still meet both maximums.
            // For 3000x4000 with max 700x900 it stops at 4, giving 750x1000.
            for (sampleSize = 1; halfHeight / sampleSize >= this.maxHeight && halfWidth / sampleSize >= this.maxWidth; sampleSize *= 2) {
            }
        }
        int targetWidth = this.width / sampleSize;
        int targetHeight = this.height / sampleSize;
        // An in-memory bitmap is just resized, with no filtering, to the sampled size.
        if (this.bitmap != null) {
            return Bitmap.createScaledBitmap(this.bitmap, targetWidth, targetHeight, false);
        }
        if (this.uri == null) {
            return null;
        }
        Bitmap loaded = null;
        try {
            // Glide gets only the longer side, clamped to the maximum texture size from
            // CommonUtils, and 0 for the other side.
            if (targetHeight > targetWidth) {
                if (targetHeight > CommonUtils.getMaxTextureSize()) {
                    targetHeight = CommonUtils.getMaxTextureSize();
                }
                Logger2.logSize(targetWidth, targetHeight);
                loaded = Glide.with(context).asBitmap().load(this.uri).submit(0, targetHeight).get();
                Logger2.logSize(loaded.getWidth(), loaded.getHeight());
            } else {
                if (targetWidth > CommonUtils.getMaxTextureSize()) {
                    targetWidth = CommonUtils.getMaxTextureSize();
                }
                Logger2.logSize(targetWidth, targetHeight);
                loaded = Glide.with(context).asBitmap().load(this.uri).submit(targetWidth, 0).get();
                Logger2.logSize(loaded.getWidth(), loaded.getHeight());
            }
        } catch (Exception e) {
            e.printStackTrace();
            // If Glide throws, the URI is decoded directly with the same sample size.
            try (InputStream openStream = new UriStreamOpener(this.uri).openStream(context)) {
                if (openStream != null) {
                    BitmapFactory.Options options = new BitmapFactory.Options();
                    options.inJustDecodeBounds = false;
                    options.inSampleSize = sampleSize;
                    Bitmap bitmap = BitmapFactory.decodeStream(openStream, null, options);
                    // Whole-number ratios that differ between the two axes are treated as a
                    // sideways decode and turned 90 degrees. For a source 3000 wide by 4000 high,
                    // a decoded 2000 by 1500 gives 4000/1500 = 2 against 3000/2000 = 1, so the
                    // bitmap is rotated.
                    if (this.height / bitmap.getHeight() != this.width / bitmap.getWidth()) {
                        Matrix matrix = new Matrix();
                        matrix.postRotate(90.0f);
                        bitmap = Bitmap.createBitmap(bitmap, 0, 0, bitmap.getWidth(), bitmap.getHeight(), matrix, true);
                    }
                    return bitmap;
                }
            } catch (Exception ex) {
                ex.printStackTrace();
            }
        }
        return loaded;
    }


    public boolean needsReload() {
        // A missing cached bitmap counts as 0x0, so a reload is reported as soon as any draw has
        // asked for a non-zero size.
        int width = this.cachedBitmap != null ? this.cachedBitmap.getWidth() : 0;
        int height2 = this.cachedBitmap != null ? this.cachedBitmap.getHeight() : 0;
        if (width < this.maxWidth || height2 < this.maxHeight) {
            return true;
        }
        return false;
    }
}
