/*
 * Task that loads an ImageSource2's bitmap into its cachedBitmap, and skips the load when the
 * source reports that no reload is needed.
 */
package app.layer.action;

import android.content.Context;

import app.edit.Task;
import app.render.image.ImageSource2;

public class LayerLoadAction extends Task {
    public ImageSource2 layer;

    public LayerLoadAction(ImageSource2 layer) {
        this.layer = layer;
    }

    @Override
    public void execute(Context c) {
        if (layer.needsReload()) {
            layer.cachedBitmap = layer.loadBitmap(c);
        }
    }
}
