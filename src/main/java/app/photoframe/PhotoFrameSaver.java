/*
 * Renders a PhotoFrameView's composition into a new ARGB bitmap and saves it as a PNG under the
 * cache directory. The source image is clipped to the transformed frame path, and the frame image
 * is drawn unclipped on top. The listener, cast to CropSaveCallback, then receives true with the
 * file's Uri, or false with null.
 */
package app.photoframe;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Matrix;
import android.graphics.Path;
import android.graphics.RectF;
import android.net.Uri;

import app.shape.ShapeParser;
import app.ui.listener2.CropSaveCallback;
import app.support.common.helper.StringFormatter;
import app.util.CacheUtils;

import com.draveto.module.photoframe.PhotoFrameView;

import java.io.File;
import java.io.FileOutputStream;

public final class PhotoFrameSaver implements Runnable {

    public final PhotoFrameView view;
    public final Context context;
    public final PhotoFrameView.FrameListener callback;

    public PhotoFrameSaver(PhotoFrameView view,
                           Context context, PhotoFrameView.FrameListener l) {
        this.view = view;
        this.context = context;
        this.callback = l;
    }

    @Override
    public final void run() {
        PhotoFrameView view = this.view;
        Context context = this.context;
        PhotoFrameView.FrameListener callback = this.callback;

        ShapeParser frameLayout = view.frameLayout;
        // The output is exactly frameLayout.width by frameLayout.height pixels, so the frame's own
        // size sets the saved resolution.
        Bitmap bitmap = Bitmap.createBitmap(frameLayout.width,
                frameLayout.height, Bitmap.Config.ARGB_8888);
        Canvas tempCanvas = new Canvas(bitmap);

        Matrix scaleMatrix = new Matrix();
        RectF rect1 = new RectF(0, 0, view.frameLayout.width - 1, view.frameLayout.height - 1);
        Matrix imageToWorldMatrix = view.frameMatrix;
        RectF rect2 = new RectF();
        imageToWorldMatrix.mapRect(rect2, rect1);
        RectF rect3 = new RectF(0, 0, bitmap.getWidth() - 1, bitmap.getHeight() - 1);
        // Maps the on-screen frame bounds back onto the bitmap. If the frame matrix scales a 100
        // by 100 layout by 2, rect2 spans 0..198, and CENTER scales it by 0.5 to fill 0..99.
        scaleMatrix.setRectToRect(rect2, rect3, Matrix.ScaleToFit.CENTER);
        tempCanvas.concat(scaleMatrix);

        // save and restore limit the clip to the source image, so the frame image drawn afterwards
        // is not clipped.
        tempCanvas.save();
        if (view.frameLayout != null) {
            Path path = view.frameLayout.toPath();
            // The transformed path overwrites the view's framePath field, and the clip uses that
            // shared path.
            path.transform(view.frameMatrix, view.framePath);
            tempCanvas.clipPath(view.framePath);
        }

        if (view.sourceImage != null) {
            view.sourceImage.draw(tempCanvas, view.sourceMatrix, view.bitmapPaint, 2, view.getContext());
        }
        tempCanvas.restore();
        if (view.frameImage != null) {
            view.frameImage.draw(tempCanvas, view.frameMatrix, view.bitmapPaint, 2, view.getContext());
        }

        File outputFile = CacheUtils.getCacheFile(context,
                StringFormatter.newBuilder("photo_frame/").append(CacheUtils.createFileName(".png")).toString());
        File outputParentDir = outputFile.getParentFile();
        // If the photo_frame directory cannot be created, the save stops and false is reported
        // before any file is opened.
        if (outputParentDir != null && !outputParentDir.exists()) {
            boolean parentMkResult = outputParentDir.mkdirs();
            if (!parentMkResult) {
                if (callback != null) ((CropSaveCallback) callback).onSaved(false, null);
                return;
            }
        }

        try (FileOutputStream out = new FileOutputStream(outputFile)) {
            if (!bitmap.compress(Bitmap.CompressFormat.PNG, 100, out)) {
                throw new java.io.IOException("PNG compression failed");
            }
        } catch (Exception e) {
            if (callback != null) {
                ((CropSaveCallback) callback).onSaved(false, null);
            }
            return;
        }

        if (callback != null) {
            Uri resultUri = Uri.fromFile(outputFile);
            ((CropSaveCallback) callback).onSaved(true, resultUri);
        }
    }
}
