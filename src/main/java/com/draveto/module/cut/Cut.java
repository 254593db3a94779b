/*
 * Loads the native library cut on first use and declares JNI calls that create a context from two
 * buffers, run it on bitmaps, and close it.
 */
package com.draveto.module.cut;

import android.graphics.Bitmap;

import java.nio.ByteBuffer;

public class Cut {
    static {
        System.loadLibrary("cut");
    }

    public long nativeContext;

    public native long nativeInitContext(ByteBuffer model, ByteBuffer config);
    public native void nativeCloseContext(long nativeContext);
    public final native int nativeCut(long nativeContext, Bitmap image, Bitmap bitmap, int rotation, int resizeMethod);
}
