/*
 * Redraws the standard crop view by casting the listener to StandardCropViewCallback and
 * invalidating its view; any other listener type makes run throw ClassCastException.
 */
package app.crop.standard;

import com.draveto.module.crop.standardcrop.StandardCropView;

public final class StandardInvalidateRunnable implements Runnable{
    public final StandardCropView.StandardCropListener callback;
    public StandardInvalidateRunnable(StandardCropView.StandardCropListener callback) {
        this.callback = callback;
    }

    @Override
    public final void run() {
        // 让View 重新渲染 StandardCropListener -> StandardCropViewCallback
        ((StandardCropViewCallback) callback).view.invalidate();
    }
}
