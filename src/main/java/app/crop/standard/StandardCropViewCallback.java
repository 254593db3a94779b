/*
 * Wraps a StandardCropView as a StandardCropListener so runnables can reach the view.
 */
package app.crop.standard;

import com.draveto.module.crop.standardcrop.StandardCropView;

public final class StandardCropViewCallback implements StandardCropView.StandardCropListener{
    public final StandardCropView view;

    public StandardCropViewCallback(StandardCropView view) {
        this.view = view;
    }
}
