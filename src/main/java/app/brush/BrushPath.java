/*
 * Base for one drawable stroke: subclasses collect points with addPoint, then render onto a
 * Canvas, report their bounds and write themselves into a JSONObject, where the writer may throw.
 * getPoints returns a new empty list unless overridden.
 */
package app.brush;

import android.graphics.Canvas;
import android.graphics.PointF;
import android.graphics.RectF;

import app.edit.PageDocument;
import app.edit.TargetContext;
import app.edit.Task;
import app.render.image.RenderOptions;
import app.sticker.source.UriDescriber;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONObject;

public abstract class BrushPath {
    public abstract void draw(Canvas canvas, PageDocument document, TargetContext context, int page, RenderOptions renderOption);

    public abstract void addPoint(PointF pointF);

    public abstract RectF getBounds();

    public abstract void toJson(JSONObject jSONObject, UriDescriber imageUriDescriber) throws Exception;

    public List<Task> getPoints() {
        return new ArrayList<>();
    }
}
