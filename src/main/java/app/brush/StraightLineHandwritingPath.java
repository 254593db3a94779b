/*
 * Stroke drawn as one straight line from the first point it receives to the latest. It holds its
 * own width, colour and dashed flag, and draws with a reused Paint. It reports padded bounds for
 * hit testing and writes its settings and end points to JSON.
 */
package app.brush;

import android.annotation.SuppressLint;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.DashPathEffect;
import android.graphics.Paint;
import android.graphics.Path;
import android.graphics.PointF;
import android.graphics.RectF;

import app.edit.PageDocument;
import app.edit.TargetContext;
import app.render.image.RenderOptions;
import app.sticker.source.UriDescriber;

import java.util.ArrayList;
import java.util.Locale;

import org.json.JSONArray;
import org.json.JSONObject;

public class StraightLineHandwritingPath extends BrushPath {
    public PointF startPoint = null;
    public PointF endPoint = null;
    public float width;
    public int color;
    public boolean dashed;
    public final Paint paint = new Paint();

    public StraightLineHandwritingPath() {
        paint.setAntiAlias(true);
        paint.setStyle(Paint.Style.STROKE);
        paint.setColor(Color.RED);
    }

    public StraightLineHandwritingPath(float width, int color, boolean dashed) {
        this.width = width;
        this.color = color;
        this.dashed = dashed;
        paint.setAntiAlias(true);
        paint.setStyle(Paint.Style.STROKE);
        paint.setColor(Color.RED);
    }

    @Override
    public void addPoint(PointF point) {
        // The first point fixes the start; every later one replaces the end, so scroll moves drag
        // the far end of the line.
        if (null == this.startPoint) {
            this.startPoint = point;
        } else {
            this.endPoint = point;
        }
    }

    @Override
    public void draw(Canvas canvas, PageDocument document, TargetContext targetContext, int flag, RenderOptions options) {
        // Nothing is drawn until both points exist.
        if (null == startPoint || null == endPoint)
            return;

        // Colour and width are set on every draw, overriding the red set in the constructors.
        paint.setColor(color);
        paint.setStrokeWidth(width);
        if (dashed) {
            // Dash and gap are 0.015 each, in the same units as the points and width.
            DashPathEffect dashPathEffect = new DashPathEffect(new float[]{0.015f, 0.015f}, 0);
            paint.setPathEffect(dashPathEffect);
        }
        canvas.drawLine(this.startPoint.x, this.startPoint.y, this.endPoint.x, this.endPoint.y, paint);
    }

    @Override
    public RectF getBounds() {
        final RectF bounds = new RectF();
        // Without both points, an empty rect at the origin is returned.
        if (null == startPoint || null == endPoint) {
            return bounds;
        }

        final Path path = new Path();
        path.moveTo(this.startPoint.x, this.startPoint.y);
        path.lineTo(this.endPoint.x, this.endPoint.y);
        path.close();
        path.computeBounds(bounds, true);
        //分别向四个方向扩大width
        bounds.left = bounds.left - width;
        bounds.right = bounds.right + width;
        bounds.top = bounds.top - width;
        bounds.bottom = bounds.bottom + width;

        //将宽度小的一面扩大0.05f
        if (bounds.right - bounds.left > bounds.bottom - bounds.top) {
            // For a line from (0,0) to (1,0) at width 0.01, the first widening gives (-0.01,
            // -0.01, 1.01, 0.01); it is wider than tall, so top and bottom move out to -0.06 and
            // 0.06, giving a thin line a larger hit area in HandwritingLayer.
            bounds.top = (float) (bounds.top - 0.05);
            bounds.bottom = (float) (bounds.bottom + 0.05);
        } else {
            bounds.left = (float) (bounds.left - 0.05);
            bounds.right = (float) (bounds.right + 0.05);
        }

        return bounds;
    }

    @SuppressLint("DefaultLocale")
    @Override
    public void toJson(JSONObject jsonObject, UriDescriber describer) throws Exception {
        jsonObject.put("type", "StraightLineHandwritingPath");
        // Settings go under brushSize, brushColor and enablePathEffect; points follow as "x,y"
        // strings in the US locale.
        jsonObject.put("brushSize", this.width);
        jsonObject.put("brushColor", this.color);
        jsonObject.put("enablePathEffect", this.dashed);
        final ArrayList<PointF> points = new ArrayList<>();
        // A point not set yet is left out, as a path loaded with fewer than two points has none.
        points.add(startPoint);
        points.add(endPoint);
        JSONArray pointArray = new JSONArray();
        for (PointF pathPoint : points) {
            if (pathPoint == null) continue;
            pointArray.put(String.format(Locale.US, "%f,%f", pathPoint.x, pathPoint.y));
        }
        jsonObject.put("points", pointArray);
    }
}
