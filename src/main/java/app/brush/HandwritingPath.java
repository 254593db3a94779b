/*
 * A single handwritten stroke kept as an ordered list of points that can be drawn, measured and
 * written to JSON. draw and getBounds turn the points into the same shape: a move to the first
 * point, then one quadratic segment per later point whose control point is the midpoint between
 * the previous and current point. draw reuses the path, paint and lastPoint fields and applies
 * brushColor and brushSize on each call, so changes to those fields show at the next draw.
 */
package app.brush;

import android.annotation.SuppressLint;
import android.graphics.Canvas;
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

public class HandwritingPath extends BrushPath {
    public float brushSize;
    public int brushColor;
    public final Paint paint = new Paint();
    public ArrayList<PointF> points = new ArrayList<>();
    public final Path path = new Path();
    public PointF lastPoint = new PointF();

    /**
     * Leaves brushSize and brushColor at 0 until they are assigned.
     */
    public HandwritingPath() {
        initPaint();
    }

    public HandwritingPath(float size, int color) {
        this.brushSize = size;
        this.brushColor = color;
        initPaint();
    }

    public void initPaint() {
        this.paint.setAntiAlias(true);
        this.paint.setStyle(Paint.Style.STROKE);
        this.paint.setStrokeJoin(Paint.Join.ROUND);
        this.paint.setStrokeCap(Paint.Cap.ROUND);
        // Overwritten by brushColor at every draw.
        this.paint.setColor(-65536);
    }

    @Override
    public void addPoint(PointF pointF) {
        // Points are kept in insertion order without deduplication, and that order is the drawing
        // order.
        this.points.add(pointF);
    }

    @Override
    public void draw(Canvas canvas, PageDocument task, TargetContext context, int alpha, RenderOptions renderOptions) {
        // The path field is reused across calls, so without this reset each draw would append the
        // stroke again.
        this.path.reset();
        int pointsSize = this.points.size();
        for (int i = 0; i < pointsSize; i++) {
            PointF pointF = (PointF)this.points.get(i);
            if (i == 0) {
                this.path.moveTo(pointF.x, pointF.y);
            } else {
                // Example: previous point (0,0) and current point (2,4) give control point (1,2)
                // and end point (2,4).
                this.path.quadTo((this.lastPoint.x + pointF.x) / 2.0f, (this.lastPoint.y + pointF.y) / 2.0f, pointF.x, pointF.y);
            }
            this.lastPoint = pointF;
        }
        this.paint.setColor(this.brushColor);
        this.paint.setStrokeWidth(this.brushSize);
        canvas.drawPath(this.path, this.paint);
    }

    @Override
    public RectF getBounds() {
        // A local Path is built so the shared path and lastPoint used by draw are left untouched.
        Path path = new Path();
        PointF lastPoint = null;
        for (PointF pointF : this.points) {
            if (null == lastPoint) {
                path.moveTo(pointF.x, pointF.y);
            } else {
                path.quadTo((lastPoint.x + pointF.x) / 2.0f, (lastPoint.y + pointF.y) / 2.0f, pointF.x, pointF.y);
            }
            lastPoint = pointF;
        }
        path.close();
        RectF rectF = new RectF();
        path.computeBounds(rectF, true);
        // The box is widened by brushSize on every side, then padded another 0.05 on the shorter
        // axis; a square box gets the padding horizontally. Example: points (0,0) and (1,0) with
        // brushSize 0.01 give -0.01..1.01 by -0.01..0.01; width beats height, so top becomes -0.06
        // and bottom 0.06.
        rectF.left -= this.brushSize;
        rectF.right += this.brushSize;
        rectF.top -= this.brushSize;
        rectF.bottom += this.brushSize;
        if (rectF.right - rectF.left > rectF.bottom - rectF.top) {
            rectF.top = (float)((double)rectF.top - 0.05);
            rectF.bottom = (float)((double)rectF.bottom + 0.05);
        } else {
            rectF.left = (float)((double)rectF.left - 0.05);
            rectF.right = (float)((double)rectF.right + 0.05);
        }
        return rectF;
    }

    @SuppressLint("DefaultLocale")
    @Override
    public void toJson(JSONObject jSONObject, UriDescriber imageUriDescriber) throws Exception {
        // Writes a type tag, the size, the color and the points in insertion order.
        jSONObject.put("type", "BrushHandwritingPath");
        jSONObject.put("brushSize", this.brushSize);
        jSONObject.put("brushColor", this.brushColor);
        JSONArray jSONArray = new JSONArray();
        for (PointF pointF : this.points) {
            // Each point is written as an "x,y" string with %f's six decimals, e.g.
            // "0.500000,0.250000", always using '.' decimals.
            jSONArray.put(String.format(Locale.US, "%f,%f", Float.valueOf(pointF.x), Float.valueOf(pointF.y)));
        }
        jSONObject.put("points", jSONArray);
    }
}
