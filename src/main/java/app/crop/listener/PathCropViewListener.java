/*
 * Gives the path crop view a listener tied to its PathCropActivity, which it keeps in a public
 * field.
 */
package app.crop.listener;

import com.draveto.module.crop.pathcrop.PathCropView;
import com.sysafen.crop.ui.activity.PathCropActivity;

public final class PathCropViewListener implements PathCropView.PathCropListener {
    public final PathCropActivity activity;

    public PathCropViewListener(PathCropActivity activity) {
        this.activity = activity;
    }
}
