package app.edit;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.Paint;

/**
 * Holds the settings for one render target: its size, a set of flag bits, an opacity, several
 * bitmap slots and two preset paints. Drawing code tests the flags through hasFlag and the two bit
 * helpers. ImageBackground reads bitmapPaint and the context from here, and sets the paint's alpha
 * before each use.
 */
public class TargetContext {
    public final Context context;
    public Bitmap blurBitmap;
    public Bitmap cacheBitmap;
    /**
     * The default of 6 sets bits 2 and 4, so hasBitTwo and hasBitFour are true and hasFlag(8) is
     * false until the flags change.
     */
    public int flags = 6;
    public Bitmap highlightBitmap;
    public float opacity = 0.00f;
    public Paint paint;
    public Bitmap scratchBitmap;
    public Bitmap shadowBitmap;
    public int targetHeight = 1000;
    public int targetWidth = 1000;
    public Bitmap thumbBitmap;
    public final Paint bitmapPaint;
    public final Paint shapePaint;


    public TargetContext(Context context) {
        this.context = context;

        this.shapePaint = new Paint();
        this.shapePaint.setAntiAlias(true);

        this.bitmapPaint = new Paint();
        this.bitmapPaint.setAntiAlias(true);
        this.bitmapPaint.setFilterBitmap(true);
        this.bitmapPaint.setDither(true);
    }

    /**
     * True when any bit of the mask is also set in flags. With flags 6, a mask of 10 gives true
     * and a mask of 9 gives false.
     */
    public boolean hasFlag(int i) {
        return (i & this.flags) != 0;
    }

    public boolean hasBitFour() {
        return (this.flags & 4) != 0;
    }

    public boolean hasBitTwo() {
        return (this.flags & 2) != 0;
    }

    public Context getContext() {
        return this.context;
    }

    @Override
    public String toString() {
        return "TargetContext{targetHeight=" + this.targetHeight + ", targetWidth=" + this.targetWidth + '}';
    }
}
