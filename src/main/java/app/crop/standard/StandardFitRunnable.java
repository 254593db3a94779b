/*
 * Fits the crop frame into the view, inset by boundsPadding on every side, centered with its
 * aspect ratio kept. For a 1000x800 view and 40px padding, the target is 40..959 by 40..759. The
 * same matrix maps the frame and is post-concatenated onto the image layer's matrix, so the image
 * moves with the frame and the frame still covers the same part of the picture. The view then
 * redraws; with no frame it does nothing.
 */
package app.crop.standard;

import android.graphics.Matrix;
import android.graphics.RectF;

import com.draveto.module.crop.standardcrop.StandardCropView;

public final class StandardFitRunnable implements Runnable {
    public final StandardCropView view;
    public StandardFitRunnable(StandardCropView view) {
        this.view = view;
    }

    @Override
    public final void run() {
        if (view.cropFrame != null) {
            // 把裁剪框居中缩放到 View 内（留出 boundsPadding）
            Matrix matrix = new Matrix();
            matrix.setRectToRect(view.cropFrame.getRect(), new RectF(CropLimits.boundsPadding, CropLimits.boundsPadding, (view.getWidth() - 1) - CropLimits.boundsPadding, (view.getHeight() - 1) - CropLimits.boundsPadding), Matrix.ScaleToFit.CENTER);

            // 根据矩阵缩放 矩形
            CropRectHandler cropRectHandler = view.cropFrame;
            RectF rect = cropRectHandler.getRect();
            RectF rectF = new RectF();
            matrix.mapRect(rectF, rect);
            cropRectHandler.setRect(rectF);
            view.sourceLayer.matrix.postConcat(matrix);
            view.invalidate();
        }
    }
}
