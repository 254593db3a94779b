/*
 * Wraps a PhotoFrameView as its image listener, so the refresher can reach the view and request a
 * redraw.
 */
package app.photoframe;

import com.draveto.module.photoframe.PhotoFrameView;

public final class PhotoFrameCallbackAdapter implements PhotoFrameView.ImageListener {

    public final PhotoFrameView view;

    public PhotoFrameCallbackAdapter(PhotoFrameView view) {
        this.view = view;
    }

}
