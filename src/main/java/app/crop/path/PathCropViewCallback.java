/*
 * Wraps a PathCropView as a PathCropCallback so runnables can reach the view.
 */
package app.crop.path;

import com.draveto.module.crop.pathcrop.PathCropView;

public final class PathCropViewCallback implements PathCropView.PathCropCallback {
    public final PathCropView view;

    public PathCropViewCallback(PathCropView view) {
        this.view = view;
    }
}
