/*
 * Renders the view's crop shape into a bitmap sized like the shape, trims it to its content and
 * writes it as lossless PNG into a path_crop cache folder. The canvas maps the shape's on-screen
 * box into the bitmap, clips to the shape's on-screen path and draws the source image with its
 * screen matrix, so only the outlined part of the picture lands inside. The result goes to the
 * observer, cast to PathCropSaveCallback: true with a file Uri, or false with null when there is
 * no shape, no content, no folder or a failed write.
 */
package app.crop.path;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Matrix;
import android.graphics.Rect;
import android.graphics.RectF;
import android.net.Uri;

import app.backup.CommonUtils;
import app.crop.listener.PathCropSaveCallback;
import app.util.CacheUtils;

import com.draveto.module.crop.pathcrop.PathCropView;

import java.io.File;
import java.io.FileOutputStream;

public final class PathSaveBitmapTask implements Runnable{
    public final PathCropView view;
    public final PathCropView.PathCropObserver callback;
    public final Context context;

    public PathSaveBitmapTask(PathCropView view, PathCropView.PathCropObserver callback, Context context) {
        this.view = view;
        this.callback = callback;
        this.context = context;
    }

    @Override
    public final void run() {
        PathCropView view = this.view;
        PathCropView.PathCropObserver callback = this.callback;
        Context context = this.context;

        // With no shape there is nothing to cut, so failure is reported before any bitmap is
        // allocated.
        if (view.cutLayout == null) {
            if (callback != null) {
                ((PathCropSaveCallback) callback).onSaveResult(false, null);
            }
            return;
        }

        CropPathShape cutLayout = view.cutLayout;
        Bitmap bitmap = Bitmap.createBitmap(cutLayout.width, cutLayout.height, Bitmap.Config.ARGB_8888);

        // 根据 遮罩层 和 bitmap 的缩放关系， 创建截取 bitmap 的Canvas
        Canvas canvas = new Canvas(bitmap);
        Matrix matrix = new Matrix();

        // 创建遮罩shape 在 cutLayoutMatrix 的显示区域
        RectF shapeRect = new RectF(0.0f, 0.0f, view.cutLayout.width - 1, view.cutLayout.height - 1);
        Matrix cutLayoutMatrix = view.cutLayoutMatrix;
        RectF motionRelativeToShape = new RectF();
        // The shape's box in its own pixels, moved through cutLayoutMatrix, gives its bounding box
        // on screen.
        cutLayoutMatrix.mapRect(motionRelativeToShape, shapeRect);


        // Maps that screen box into the bitmap with aspect ratio kept. For example, a 200x100
        // shape that cutLayoutMatrix doubles covers 0..398 by 0..198 on screen, and is mapped into
        // 0..199 by 0..99, a scale of 0.5.
        matrix.setRectToRect(motionRelativeToShape, new RectF(0.0f, 0.0f, bitmap.getWidth() - 1, bitmap.getHeight() - 1), Matrix.ScaleToFit.CENTER);

        // the canvas should have same scale for the image matrix
        canvas.concat(matrix);
        // The save comes after concat, so restore later drops only the clip and not the scale.
        canvas.save();

        if (view.cutLayout != null) {
            // The path is moved into screen coordinates, the same space as imageMatrix, and
            // written into the view's shared cutPath field, replacing what it held.
            view.cutLayout.toPath().transform(view.cutLayoutMatrix, view.cutPath);
            canvas.clipPath(view.cutPath);
        }

        if (view.sourceImage != null) {
            // 把原始图片在 PathCrop 下的 matrix， 绘制到 Canvas
            view.sourceImage.draw(canvas, view.imageMatrix, view.bitmapPaint, 2, view.getContext());
        }

        canvas.restore();

        // Pixels outside the clip stay transparent, so the bounds give the outlined area; a null
        // result counts as failure.
        Rect bounds = CommonUtils.getContentBounds(bitmap);
        if (bounds == null) {
            if (callback != null) {
                ((PathCropSaveCallback) callback).onSaveResult(false, null);
            }
            return;
        }

        // 获得边界为 bounds.width * bounds.height的bitmap
        Bitmap croppedBitmap = Bitmap.createBitmap(bounds.width(), bounds.height(), Bitmap.Config.ARGB_8888);

        // 把原来的bitmap 中以及产生了的bounds 绘制到 新的bitmap中
        new Canvas(croppedBitmap).drawBitmap(bitmap, bounds, new Rect(0, 0, croppedBitmap.getWidth(), croppedBitmap.getHeight()), view.bitmapPaint);

        // 保存并且返回结果
        File savedFile = CacheUtils.createCacheFile(context, "path_crop/" + CacheUtils.newFileName(".png"));
        // The cache subfolder is created if missing, and failure to create it is reported.
        File parent = savedFile.getParentFile();
        if (parent != null && !parent.exists()) {
            if (!parent.mkdirs()) {
                if (callback != null) {
                    ((PathCropSaveCallback) callback).onSaveResult(false, null);
                }
                return;
            }
        }

        // try-with-resources closes the stream on every path. A false result from compress is
        // turned into an exception so it reports failure the same way as an I/O error.
        try (FileOutputStream fos = new FileOutputStream(savedFile)) {
            if (!croppedBitmap.compress(Bitmap.CompressFormat.PNG, 100, fos)) {
                throw new java.io.IOException("PNG compression failed");
            }
        } catch (Exception e) {
            if (callback != null) {
                ((PathCropSaveCallback) callback).onSaveResult(false, null);
            }
            return;
        }

        // With no callback the file is still written but its Uri goes nowhere.
        if (callback != null) {
            Uri file = Uri.fromFile(savedFile);
            // 回调函数， 返回保存文件的 Uri
            ((PathCropSaveCallback) callback).onSaveResult(true, file);
        }
    }
}
