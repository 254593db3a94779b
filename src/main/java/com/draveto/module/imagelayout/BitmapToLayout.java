/*
 * Java side of the native imagelayout library: it holds a bitmap and a list of point shapes, and
 * every native method except nativeInitContext takes the long context handle that
 * nativeInitContext returns.
 */
package com.draveto.module.imagelayout;

import android.graphics.Bitmap;
import android.graphics.Point;

import java.nio.ByteBuffer;
import java.util.ArrayList;

/**
 * A bridge of Java/Native call to convert a bitmap to a layout.
 */
public class BitmapToLayout {

    public static class Shape {
        public ArrayList<Point> points = new ArrayList<>();
    }

    public final ArrayList<Shape> shapes = new ArrayList<>();
    public final Bitmap bitmap;

    public BitmapToLayout(Bitmap bitmap) {
        this.bitmap = bitmap;
    }

    static {
        // Loads once when the class initializes; if the library is missing this throws, and no
        // native method can be used.
        System.loadLibrary("imagelayout");
    }

    public final native int nativeFindShapes(long ctx, Bitmap bitmap);

    public final native int nativeGetBufferSize(long ctx);

    public final native int nativeWriteInfoToBuffer(long ctx, ByteBuffer buffer);

    public final native long nativeInitContext();

    public final native void nativeCloseContext(long ctx);

}
