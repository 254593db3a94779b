/*
 * Draws an image from a Uri at a resolution matched to how large it appears on screen. Each draw
 * records the biggest on-screen size seen so far; loadSampledBitmap picks a power-of-two sample so
 * the decoded bitmap still covers that size, and reloadIfTooSmall stores such a bitmap in mBitmap.
 * Loading tries Glide first and falls back to decoding the stream directly.
 */
package app.image;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Canvas;
import android.graphics.Matrix;
import android.graphics.Paint;
import android.net.Uri;
import android.util.Size;

import app.stream.UriStreamOpener;
import app.util.ImageUtils;
import com.blankj.utilcode.util.CloseUtils;
import com.bumptech.glide.Glide;

import java.io.InputStream;

public class BitmapItem {
    public Uri uri = null;
    public int width = Integer.MIN_VALUE;
    public int height = Integer.MIN_VALUE;

    /**
     * Largest on-screen size requested so far, capped at the source size; these only grow.
     */
    public int maxDrawnWidth = 0;
    public int maxDrawnHeight = 0;
    public Bitmap mBitmap = null;

    public BitmapItem(Context context, Uri uri) {
        Size size = ImageUtils.getImageSize(context, uri);
        this.uri = uri;
        width = size.getWidth();
        height = size.getHeight();
    }

    // Returns 0 when drawn at sufficient resolution, 1 when a larger bitmap is needed, 2 when nothing was drawn
    public int draw(Canvas canvas, Matrix matrix, Paint paint, int flags, Context context) {
        // Calculate desired size of drawn bitmap
        float[] values = new float[9];
        matrix.getValues(values);
        // values[0] and values[3] form the transformed x unit vector, so its length is the
        // horizontal scale even under rotation: a 90° turn at scale 2 gives 0 and 2, length 2, so
        // a 1000-pixel-wide image is drawn 2000 wide.
        double drawn_width = (double) width *
                Math.sqrt((values[0] * values[0]) + (values[3] * values[3]));
        double drawn_height = (double) height *
                Math.sqrt(values[1] * values[1] + (values[4] * values[4]));
        Matrix saved_ctm = canvas.getMatrix();
        float[] ctm_values = new float[9];
        saved_ctm.getValues(ctm_values);
        // The canvas's own transform multiplies in as well, so a 1.5x canvas makes that 3000.
        drawn_width = drawn_width * Math.sqrt((ctm_values[0] * ctm_values[0]) + (ctm_values[3] * ctm_values[3]));
        drawn_height = drawn_height * Math.sqrt(ctm_values[1] * ctm_values[1] + (ctm_values[4] * ctm_values[4]));
        int drawn_width_i = (int) drawn_width;
        int drawn_height_i = (int) drawn_height;
        // Capped at the source size because decoding cannot yield more pixels than the image has.
        if (drawn_width_i > maxDrawnWidth) maxDrawnWidth = Math.min(drawn_width_i, width);
        if (drawn_height_i > maxDrawnHeight) maxDrawnHeight = Math.min(drawn_height_i, height);
        // If bitmap scale is required, it must be reloaded
        Bitmap bmp;
        // A new bitmap is decoded during drawing only when flag bit 2 is set and the cached one is
        // short of the recorded size; otherwise mBitmap is drawn.
        if ((flags & 2) != 0 && isBitmapTooSmall()) {
            bmp = loadSampledBitmap(context);
        } else {
            bmp = mBitmap;
        }
        if (bmp == null) return 2;
        // Create bitmap matrix
        Matrix bmpMatrix = new Matrix();
        // Maps bitmap pixels back to source dimensions so matrix works in source coordinates: a
        // 1000-wide bitmap of a 4000-wide source is scaled by 4.
        bmpMatrix.postScale((float) width / bmp.getWidth(),
                (float) height / bmp.getHeight());
        bmpMatrix.postConcat(matrix);
        // Draw it
        canvas.drawBitmap(bmp, bmpMatrix, paint);
        // Return value
        if (bmp.getWidth() < maxDrawnWidth || bmp.getHeight() < maxDrawnHeight)
            return 1;
        else return 0;
    }

    public Bitmap loadFullBitmap(Context context) {
        Bitmap bmp1;
        try {
            // Integer.MIN_VALUE is Glide's SIZE_ORIGINAL, requesting the full-size image; any
            // failure falls back to decoding the stream.
            bmp1 = Glide.with(context).asBitmap().load(uri).submit(
                    Integer.MIN_VALUE,
                    Integer.MIN_VALUE).get();
        } catch (Exception e) {
            InputStream stream = new UriStreamOpener(uri).openStream(context);
            if (stream != null) {
                bmp1 = BitmapFactory.decodeStream(stream, null, null);
                CloseUtils.closeIOQuietly(stream);
                // If the integer source-to-decoded ratios differ per axis, the decode is taken as
                // sideways and rotated 90°: source 4000x3000 decoded as 3000x4000 gives
                // 3000/4000=0 versus 4000/3000=1.
                if (bmp1 != null && height / bmp1.getHeight() != width / bmp1.getWidth()) {
                    Matrix matrix = new Matrix();
                    matrix.postRotate(90.0f);
                    bmp1 = Bitmap.createBitmap(bmp1,
                            0, 0, bmp1.getWidth(), bmp1.getHeight(), matrix, true);
                }
            } else {
                bmp1 = null;
            }
        }
        return bmp1;
    }

    public final Bitmap loadSampledBitmap(Context context) {
        Bitmap bmp1 = null;
        // Do calculation
        int sample = 1;
        // sample doubles while half the source divided by it still reaches the recorded size on
        // both axes: 4000x3000 with 900x700 recorded goes 1, 2, 4 and stops at 2000/4=500 < 900,
        // requesting 1000x750.
        if ((height > maxDrawnHeight) || (width > maxDrawnWidth)) {
            int halfHeight = height / 2;
            int halfWidth = width / 2;
            while ((halfHeight / sample) >= maxDrawnHeight &&
                    (halfWidth / sample) >= maxDrawnWidth) {
                sample *= 2;
            }
        }
        int w = width / sample;
        int h = height / sample;
        // Load bitmap
        if (uri != null) {
            try {
                bmp1 = Glide.with(context).asBitmap().load(uri).submit(w, h).get();
            } catch (Exception e) {
                InputStream stream = new UriStreamOpener(uri).openStream(context);
                if (stream != null) {
                    BitmapFactory.Options options = new BitmapFactory.Options();
                    options.inJustDecodeBounds = false;
                    options.inSampleSize = sample;
                    bmp1 = BitmapFactory.decodeStream(stream, null, options);
                    CloseUtils.closeIOQuietly(stream);
                    if (bmp1 != null && height / bmp1.getHeight() != width / bmp1.getWidth()) {
                        Matrix matrix = new Matrix();
                        matrix.postRotate(90.0f);
                        bmp1 = Bitmap.createBitmap(bmp1,
                                0, 0, bmp1.getWidth(), bmp1.getHeight(), matrix, true);
                    }
                }
            }
        }
        return bmp1;
    }

    public void reloadIfTooSmall(Context context) {
        if (!isBitmapTooSmall()) return;
        mBitmap = loadSampledBitmap(context);
    }

    /**
     * A missing bitmap counts as 0x0, so it is too small once any draw has recorded a size.
     */
    public boolean isBitmapTooSmall() {
        int bitmap_width = (mBitmap != null) ? mBitmap.getWidth() : 0;
        int bitmap_height = (mBitmap != null) ? mBitmap.getHeight() : 0;
        return (bitmap_width < maxDrawnWidth || bitmap_height < maxDrawnHeight);
    }
}
