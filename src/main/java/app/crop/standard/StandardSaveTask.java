/*
 * Renders the image layer through the crop frame into a bitmap of the requested size and writes it
 * as lossless PNG into a crop_view cache folder. The canvas maps the frame's screen rectangle onto
 * the bitmap, so only the framed part of the image falls inside. Results go to the callback, cast
 * to CropCompleteCallback: true with a file Uri, or false with null when the folder can't be made
 * or the write fails.
 */
package app.crop.standard;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Matrix;
import android.graphics.RectF;
import android.net.Uri;

import app.crop.listener.CropCompleteCallback;
import app.util.CacheUtils;

import com.draveto.module.crop.standardcrop.StandardCropView;

import java.io.File;
import java.io.FileOutputStream;

public final class StandardSaveTask implements Runnable {
    public final StandardCropView view;
    public final int width;
    public final int height;
    public final Context context;
    public final StandardCropView.StandardCropCallback callback;

    public StandardSaveTask(StandardCropView view, int width, int height,
                            Context context,
                            StandardCropView.StandardCropCallback callback) {
        this.view = view;
        this.width = width;
        this.height = height;
        this.context = context;
        this.callback = callback;
    }

    @Override
    public final void run() {
        // With no image layer it returns without reporting anything to the callback.
        if (view.sourceLayer == null) {
            return;
        }

        // The output size comes from the caller; Bitmap.createBitmap throws if either side is zero
        // or negative.
        Bitmap bitmap = Bitmap.createBitmap(width, height, Bitmap.Config.ARGB_8888);
        RectF dst = new RectF(0.0f, 0.0f, bitmap.getWidth(), bitmap.getHeight());

        Canvas canvas = new Canvas(bitmap);
        Matrix matrix = new Matrix();

        // Scales the crop frame onto the output with its aspect ratio kept. A 400x200 frame into
        // an 800x400 bitmap scales by 2. A different ratio is centered, and the new bitmap's
        // margins stay transparent.
        matrix.setRectToRect(view.cropFrame.getRect(), dst, Matrix.ScaleToFit.CENTER);
        canvas.concat(matrix);
        canvas.save();

        // The layer draws with its own matrix, image to screen, under the canvas matrix, screen to
        // bitmap; viewSize only supplies the Context.
        view.sourceLayer.draw(canvas, view.viewSize);

        canvas.restore();

        File savedFile = CacheUtils.createCacheFile(context, "crop_view/" + CacheUtils.newFileName(".png"));
        File parent = savedFile.getParentFile();
        // The cache subfolder is created if missing, and failure to create it is reported.
        if (parent != null && !parent.exists()) {
            if (!parent.mkdirs()) {
                if(callback !=null) {
                    ((CropCompleteCallback) callback).onSaveResult(false, null);
                }
                return;
            }
        }

        // try-with-resources closes the stream on every path.
        try (FileOutputStream fos = new FileOutputStream(savedFile)) {
            // 将bitmap压缩成png图片保存到文件中 PNG为无损
            if (!bitmap.compress(Bitmap.CompressFormat.PNG, 100, fos)) {
                // A false result from compress is turned into an exception so it reports failure
                // the same way as an I/O error.
                throw new java.io.IOException("PNG compression failed");
            }
        } catch (Exception e) {
            if (callback !=null) {
                ((CropCompleteCallback) callback).onSaveResult(false, null);
            }
            return;
        }

        // With no callback the file is still written but its Uri goes nowhere.
        if (callback != null) {
            Uri file = Uri.fromFile(savedFile);
            ((CropCompleteCallback) callback).onSaveResult(true, file);
        }
    }
}
