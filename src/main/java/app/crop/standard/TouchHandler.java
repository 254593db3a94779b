/*
 * Base touch handler whose gesture callbacks all do nothing, so subclasses override only the ones
 * they use. By default acceptsTouch claims a touch only for a CropImageHandler, so the image layer
 * takes touches anywhere, while other subclasses claim touches only by overriding it.
 */
package app.crop.standard;

import android.view.MotionEvent;

/*
 * Base class for touch handling; subclasses override the callbacks they handle.
 */
public class TouchHandler {
    public TouchHandler() {
    }

    public boolean acceptsTouch(float x, float y, CropViewState navigationState) {
        return this instanceof CropImageHandler;
    }

    public void onScroll(MotionEvent e1, MotionEvent e2, float distanceX, float distanceY, CropViewState navigationState) {
    }

    public void onRotateStart(CropViewState navigationState) {
    }

    public void onRotate(float x, float y, float rotation, CropViewState navigationState) {
    }

    public void onScaleStart(CropViewState navigationState) {
    }

    public void onScale(float x, float y, float scale, CropViewState navigationState) {
    }
}
