/*
 * Segments the crop view's source image with native code and two bundled TFLite models, then
 * traces the resulting mask into point outlines and hands them to the observer as a ShapeLayout.
 * The outlines come out of a direct buffer filled by BitmapToLayout and are written to JSON in the
 * format ShapeLayout parses back. Each native context is closed after use. The observer must be a
 * BrushCropResultCallback; it gets false with null when there is no source image or context, or
 * when segmentation fails.
 */
package app.crop.task;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.Point;
import android.text.TextUtils;

import app.ads.ui.AssetUtils;
import app.crop.listener.BrushCropResultCallback;

import com.draveto.module.crop.brushcrop.BrushCropView;
import com.draveto.module.cut.Cut;
import com.draveto.module.imagelayout.BitmapToLayout;

import java.nio.ByteBuffer;
import java.nio.ByteOrder;

import org.json.JSONArray;
import org.json.JSONObject;

public final class CutLayoutRunnable implements Runnable {
    public final BrushCropView cropView;
    public final BrushCropView.CropObserver observer;

    public CutLayoutRunnable(BrushCropView bcv, BrushCropView.CropObserver cb) {
        this.cropView = bcv;
        this.observer = cb;
    }

    @Override
    public final void run() {
        Bitmap bitmap;
        BrushCropView bcv = this.cropView;
        BrushCropView.CropObserver cb = this.observer;
        if(bcv.sourceImage == null) {
            if(cb != null) {
                ((BrushCropResultCallback)cb).onResult(false, null);
            }
            return;
        }
        Context context = bcv.getContext();
        if(context == null) {
            if(cb != null) {
                ((BrushCropResultCallback)cb).onResult(false, null);
            }
            return;
        }
        Cut cut = new Cut();
        // nativeInitContext returns a handle that is stored on the Cut instance and passed back to
        // nativeCut and nativeCloseContext.
        cut.nativeContext = cut.nativeInitContext(AssetUtils.getAssetPath(context, "cut/lite-model_deeplabv3_1_metadata_2.tflite"), AssetUtils.getAssetPath(context, "cut/hair_segmentation.tflite"));
        bitmap = bcv.sourceImage.loadFullBitmap(context);
        Bitmap resultBitmap = Bitmap.createBitmap(bitmap.getWidth(), bitmap.getHeight(), Bitmap.Config.ARGB_8888);
        // A non-zero return means segmentation failed; the output bitmap is dropped, but the
        // context below is still closed.
        if(cut.nativeCut(cut.nativeContext, bitmap, resultBitmap, 3, 4) != 0) {
            resultBitmap = null;
        }
        cut.nativeCloseContext(cut.nativeContext);
        if(resultBitmap == null) {
            if(cb != null) {
                ((BrushCropResultCallback)cb).onResult(false, null);
            }
            return;
        }
        BitmapToLayout toLayout = new BitmapToLayout(resultBitmap);
        long context2 = toLayout.nativeInitContext();
        toLayout.nativeFindShapes(context2, toLayout.bitmap);
        // The buffer uses native byte order to match the native writer, and getInt with an
        // explicit byte offset reads without moving the buffer position.
        ByteBuffer buffer = ByteBuffer.allocateDirect(toLayout.nativeGetBufferSize(context2));
        buffer.order(ByteOrder.nativeOrder());
        toLayout.nativeWriteInfoToBuffer(context2, buffer);
        int index = 0;
        // The layout is a flat int array: the shape count, then for each shape a point count and
        // that many x, y pairs. index counts ints, so index * 4 is the byte offset; for example 1,
        // 2, 10, 20, 30, 40 is one shape with points (10, 20) and (30, 40).
        int count = buffer.getInt(index * 4);
        ++index;
        for(int i = 0; i < count; ++i) {
            BitmapToLayout.Shape shape = new BitmapToLayout.Shape();
            int count2 = buffer.getInt(index * 4);
            ++index;
            for(int j = 0; j < count2; ++j) {
                int x = buffer.getInt(index * 4);
                ++index;
                int y = buffer.getInt(index * 4);
                ++index;
                shape.points.add(new Point(x, y));
            }
            toLayout.shapes.add(shape);
        }
        toLayout.nativeCloseContext(context2);
        // Produces {width, height, shape_list: [{point_list: ["x,y", ...]}]}; a JSON error is
        // swallowed, leaving whatever keys were already put.
        JSONObject json = new JSONObject();
        try {
            json.put("width", toLayout.bitmap.getWidth());
            json.put("height", toLayout.bitmap.getHeight());
            JSONArray shapes = new JSONArray();
            for(BitmapToLayout.Shape shape : toLayout.shapes) {
                JSONObject shapeObj = new JSONObject();
                JSONArray pointList = new JSONArray();
                for(Point point : shape.points) {
                    String p = point.x + "," + point.y;
                    pointList.put(p);
                }
                shapeObj.put("point_list", pointList);
                shapes.put(shapeObj);
            }
            json.put("shape_list", shapes);
        } catch(Exception e) {

        }
        String pointList = json.toString();
        if(TextUtils.isEmpty(pointList)) {
            if(cb != null) {
                ((BrushCropResultCallback)cb).onResult(false, null);
            }
            return;
        }
        if(cb != null) {
            // ShapeLayout reparses the JSON string, so the observer receives plain point lists
            // rather than the BitmapToLayout objects.
            ShapeLayout result = new ShapeLayout(pointList);
            ((BrushCropResultCallback)cb).onResult(true, result);
        }
        return;
    }
}
