/*
 * Carries the view's Context and pixel size, read by handlers for drawing and clamping.
 */
package app.crop.standard;

import android.content.Context;

public class CropViewState {
    public final Context context;
    public int viewWidth;
    public int viewHeight;

    public CropViewState(Context context) {
        this.context = context;
    }

    public Context getContext() {
        return this.context;
    }
}
