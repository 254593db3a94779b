/*
 * Exports the crop as a PNG. It renders the view content at cache-bitmap size and finds the drawn
 * area, then maps that area back to source-image coordinates. It copies that region from the
 * full-size source and masks it with the rendered alpha. The file goes under a crop_view path from
 * CacheUtils. The listener gets true with the file Uri, or false with null when nothing is drawn,
 * the folder cannot be made or writing fails. The listener must be a BrushCropSaveCallback, since
 * it is cast to one.
 */
package app.crop.task;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Matrix;
import android.graphics.PorterDuff;
import android.graphics.PorterDuffXfermode;
import android.graphics.Rect;
import android.graphics.RectF;
import android.net.Uri;
import android.text.TextPaint;

import app.backup.CommonUtils;
import app.util.CacheUtils;
import app.crop.listener.BrushCropSaveCallback;

import com.draveto.module.crop.brushcrop.BrushCropView;

import java.io.File;
import java.io.FileOutputStream;

public final class CropSaveRunnable implements Runnable {
    public final BrushCropView cropView;
    public final BrushCropView.CropStateListener listener;
    public final Context context;

    public CropSaveRunnable(BrushCropView bcv, BrushCropView.CropStateListener listener, Context context) {
        this.cropView = bcv;
        this.listener = listener;
        this.context = context;
    }

    @Override
    public final void run() {
        Bitmap bitmap;
        BrushCropView bcv = this.cropView;
        BrushCropView.CropStateListener listener = this.listener;
        Context context = this.context;
        bitmap = Bitmap.createBitmap(bcv.mCacheBitmap.getWidth(), bcv.mCacheBitmap.getHeight(), Bitmap.Config.ARGB_8888);
        Canvas canvas = new Canvas(bitmap);
        Matrix matrix = new Matrix();
        // Maps source-image coordinates to cache pixels; a 2000 by 2000 source with a 500 by 500
        // cache scales by 0.25.
        matrix.postScale(((float)bitmap.getWidth()) / bcv.sourceImage.width, ((float)bitmap.getHeight()) / bcv.sourceImage.height);
        bcv.drawContent(canvas, matrix);
        Rect rect = CommonUtils.getContentBounds(bitmap);
        // A null bounds result ends the save as a failure before any file is made.
        if(rect == null) {
            if(listener != null) {
                ((BrushCropSaveCallback)listener).onSaveResult(false, null);
                return;
            }
            return;
        }
        Matrix matrix1 = new Matrix();
        // The inverse maps the content bounds back to source pixels: cache bounds (100, 100, 300,
        // 200) at scale 0.25 become (400, 400, 1200, 800), which gives an 800 by 400 output.
        matrix.invert(matrix1);
        RectF rectF = new RectF(((float)rect.left), ((float)rect.top), ((float)rect.right), ((float)rect.bottom));
        RectF rectF1 = new RectF();
        matrix1.mapRect(rectF1, rectF);
        Bitmap bitmap1 = Bitmap.createBitmap(((int)(rectF1.right - rectF1.left)), ((int)(rectF1.bottom - rectF1.top)), Bitmap.Config.ARGB_8888);
        Rect rect2 = new Rect();
        rectF1.round(rect2);
        Rect rect3 = new Rect(0, 0, bitmap1.getWidth(), bitmap1.getHeight());
        Canvas canvas1 = new Canvas(bitmap1);
        // Copies the matching region of the full-resolution source, scaled to fill the output
        // bitmap.
        canvas1.drawBitmap(bcv.sourceImage.loadFullBitmap(bcv.getContext()), rect2, rect3, bcv.mCropConfig.paint);
        TextPaint textPaint = new TextPaint();
        textPaint.setAntiAlias(true);
        textPaint.setFilterBitmap(true);
        textPaint.setAlpha(255);
        // DST_IN keeps the copied pixels only where the rendered content has alpha, scaled up from
        // its cache-size bounds, so everything outside the drawn shape turns transparent.
        textPaint.setXfermode(new PorterDuffXfermode(PorterDuff.Mode.DST_IN));
        canvas1.drawBitmap(bitmap, rect, rect3, textPaint);
        File file = CacheUtils.getFile(context, "crop_view/" + CacheUtils.generateFileName(".png"));
        File fileParent = file.getParentFile();
        if(fileParent == null || fileParent.exists() || fileParent.mkdirs()) {
            try (FileOutputStream os = new FileOutputStream(file)) {
                // A false return from compress becomes an exception, so it is reported through the
                // same failure path as a stream error.
                if (!bitmap1.compress(Bitmap.CompressFormat.PNG, 100, os)) {
                    throw new java.io.IOException("PNG compression failed");
                }
            } catch (Exception e) {
                if(listener != null) {
                    ((BrushCropSaveCallback)listener).onSaveResult(false, null);
                }
                return;
            }
            if(listener != null) {
                Uri uri = Uri.fromFile(file);
                ((BrushCropSaveCallback)listener).onSaveResult(true, uri);
            }
        } else if(listener != null) {
            ((BrushCropSaveCallback)listener).onSaveResult(false, null);
        }
    }
}
