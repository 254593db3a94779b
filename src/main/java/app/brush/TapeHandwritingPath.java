/*
 * Draws a tape stroke: one image tiled end to end along a straight segment between two touch
 * points. addPoint fixes the first point and keeps replacing the second. draw rotates the canvas
 * so the segment lies along x, then repeats the image until the segment's length is covered.
 * getPoints asks for a LayerLoadAction while the image needs a reload, so loading can run as a
 * task before drawing. toJson saves the icon size, the image reference and the points, and
 * getBounds pads the segment by the icon size.
 */
package app.brush;

import android.annotation.SuppressLint;
import android.graphics.Canvas;
import android.graphics.Matrix;
import android.graphics.Path;
import android.graphics.PointF;
import android.graphics.RectF;

import app.ads.ui.AssetUtils;
import app.edit.PageDocument;
import app.edit.Task;
import app.edit.TargetContext;
import app.layer.action.LayerLoadAction;
import app.render.image.ImageSource2;
import app.render.image.RenderOptions;
import app.sticker.source.UriDescriber;

import java.util.ArrayList;
import java.util.List;
import java.util.Locale;

import org.json.JSONArray;
import org.json.JSONObject;

public class TapeHandwritingPath extends BrushPath {

    //重复图像的信息
    public ImageSource2 sizeInfo;

    public PointF startPoint = null;
    public PointF endPoint = null;

    /**
     * Height of each tile in drawing units; the tile width follows the image's aspect ratio.
     */
    public float iconSize = 0.05f;

    public TapeHandwritingPath(ImageSource2 layer, float iconSize) {
        this.sizeInfo = layer;
        this.iconSize = iconSize;
    }

    public TapeHandwritingPath() {
    }

    @Override
    public void addPoint(PointF point) {
        // Every point after the first overwrites the end, so the tape is always one straight
        // segment from the first point to the latest.
        if (startPoint == null)
            startPoint = point;
        else
            endPoint = point;
    }

    //获取待加载的资源
    @Override
    public List<Task> getPoints() {
        ArrayList<Task> tasks = new ArrayList<>();
        if (sizeInfo.needsReload()) {
            tasks.add(new LayerLoadAction(sizeInfo));
        }
        return tasks;
    }

    @Override
    public void draw(Canvas canvas, PageDocument page, TargetContext target, int canvasWidth, RenderOptions options) {
        //绘制重复的icon图片
        if (startPoint != null && endPoint != null) {
            // Example: a 200x100 image with iconSize 0.05 gives scale 0.0005, so each tile is 0.1
            // wide.
            float scale = iconSize / sizeInfo.height;
            float scaleWidth = sizeInfo.width * scale;

            float angle = (float) Math.toDegrees(Math.atan2(endPoint.y - startPoint.y, endPoint.x - startPoint.x));
            //计算宽度如虚线的终点
            float distance = (float) AssetUtils.distance(endPoint, startPoint);

            //当前送线的起点，因为是从左上角绘制所以要偏移一半高度
            float startPos = startPoint.x;
            float topPos = startPoint.y - iconSize / 2;
            float endPos = startPoint.x + distance;
            float bottomPos = topPos + iconSize;

            Matrix rotateMatrix = new Matrix();
            rotateMatrix.postRotate(angle, startPoint.x, startPoint.y);
            canvas.save();
            canvas.concat(rotateMatrix);
            // The strip is laid out unrotated from startPoint.x to startPoint.x + distance, and
            // the rotation about startPoint turns it onto the real segment. The clip trims the
            // last tile: distance 0.35 with 0.1-wide tiles draws four tiles and cuts the fourth at
            // 0.35.
            canvas.clipRect(startPos, topPos, endPos, bottomPos);
            while (startPos < endPos) {
                float nextPos = startPos + scaleWidth;
                Matrix taileMatrix = new Matrix();
                //缩放，注意给图片一个像素的空隙、画上去正好
                taileMatrix.setRectToRect(new RectF(0, 0, sizeInfo.width - 1, sizeInfo.height - 1), new RectF(startPos, topPos, nextPos, bottomPos), Matrix.ScaleToFit.CENTER);
                sizeInfo.draw(canvas, taileMatrix, target.bitmapPaint, canvasWidth, target.getContext());
                //计算下一次起点坐标
                startPos = nextPos;
            }
            canvas.restore();
        }
    }

    @Override
    @SuppressLint("DefaultLocale")
    public void toJson(JSONObject o, UriDescriber describer) throws Exception {
        o.put("type", "TapeHandwritingPath");
        o.put("iconSize", iconSize);

        o.put("repeatIcon", describer.logUri(sizeInfo));//保存重复图

        ArrayList<PointF> pts = new ArrayList<>();
        pts.add(startPoint);
        pts.add(endPoint);

        JSONArray jsarr = new JSONArray();
        for (PointF p : pts) {
            // A missing point is skipped, so a tape with only a start point saves one entry.
            // Locale.US keeps the decimal separator a dot.
            if (p == null) continue;
            jsarr.put(String.format(Locale.US, "%f,%f", p.x, p.y));
        }
        o.put("points", jsarr);
    }

    @Override
    public RectF getBounds() {
        RectF b = new RectF();
        // Until both points exist an empty RectF is returned. Otherwise the segment's box grows by
        // iconSize on every side: (0,0) to (1,0) with 0.05 gives (-0.05, -0.05, 1.05, 0.05).
        if (startPoint != null && endPoint != null) {
            Path tmpPath = new Path();
            tmpPath.moveTo(startPoint.x, startPoint.y);
            tmpPath.lineTo(endPoint.x, endPoint.y);
            tmpPath.close();

            tmpPath.computeBounds(b, true);
            //四周留出图标大小的边距
            b.left -= iconSize;
            b.right += iconSize;
            b.top -= iconSize;
            b.bottom += iconSize;
        }

        return b;
    }
}
