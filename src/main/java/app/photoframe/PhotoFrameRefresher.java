/*
 * Background job that re-decodes a PhotoFrameView's source and frame images when they report
 * needing a rescale. Each decoded bitmap is stored in that image's cachedBitmap. Afterwards the
 * view is asked, through the adapter, to redraw with postInvalidate, which may be called from a
 * non-UI thread.
 */
package app.photoframe;

import android.content.Context;

import app.image.scale.ScaledBitmap;

import com.draveto.module.photoframe.PhotoFrameView;

public final class PhotoFrameRefresher implements Runnable {

    public final PhotoFrameView view;
    public final Context context;
    public final PhotoFrameView.ImageListener callback;

    public PhotoFrameRefresher(PhotoFrameView view,
                               Context context, PhotoFrameView.ImageListener l) {
        this.view = view;
        this.context = context;
        this.callback = l;
    }

    @Override
    public final void run() {
        PhotoFrameView view = this.view;
        Context context = this.context;
        PhotoFrameView.ImageListener callback = this.callback;

        ScaledBitmap sourceImageCopy, frameImageCopy;

        // The field is copied into a local before decoding, and the decode result is stored on
        // that local.
        if (view.sourceImage != null && view.sourceImage.needsRescale()
                && (sourceImageCopy = view.sourceImage).needsRescale()) {
            sourceImageCopy.cachedBitmap = sourceImageCopy.decodeScaled(context);
        }

        if (view.frameImage != null && view.frameImage.needsRescale()
                && (frameImageCopy = view.frameImage).needsRescale()) {
            frameImageCopy.cachedBitmap = frameImageCopy.decodeScaled(context);
        }

        // The cast relies on the listener being a PhotoFrameCallbackAdapter, which is what
        // PhotoFrameRefreshTask passes.
        if (callback != null) {
            ((PhotoFrameCallbackAdapter) callback).view.postInvalidate();
        }
    }
}
