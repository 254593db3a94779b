/*
 * Mutable wrapper that carries one Bitmap reference in a public field.
 */
package app.crop.data;

import android.graphics.Bitmap;

public class BitmapHolder {
    public Bitmap bitmap;

    public BitmapHolder(Bitmap bitmap) {
        this.bitmap = bitmap;
    }
}
