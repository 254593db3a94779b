/*
 * Stroke that keeps sparse points and stamps an icon at each, cycling through its icon list.
 * addPoint thins the input by iconMargin, draw scales each icon to iconSize tall, and getBounds
 * pads the point outline so it covers the icons. toJson writes size, spacing, icon URIs, points
 * and fixAxis.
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
import app.edit.TargetContext;
import app.edit.Task;
import app.layer.action.LayerLoadAction;
import app.render.image.ImageSource2;
import app.render.image.RenderOptions;
import app.sticker.source.UriDescriber;

import java.util.ArrayList;
import java.util.List;
import java.util.Locale;

import org.json.JSONArray;
import org.json.JSONObject;

public class IconHandwritingPath extends BrushPath {
    public ArrayList<PointF> points = new ArrayList<>();
    public ArrayList<ImageSource2> icons = new ArrayList<>();
    public float iconSize = 0.05f;
    public float iconMargin = 0.1f;
    public float padding = 0.05f;
    /**
     * 1 centres each icon on its point; any other value puts the icon's top-left corner there.
     */
    public int fixAxis = 1;

    public IconHandwritingPath() {
    }

    @Override
    public void addPoint(PointF point) {
        //切除过多的线点
        if (points.size() == 0 || Math.abs(AssetUtils.distance(point, this.points.get(this.points.size() - 1))) > iconMargin) {
            // A point is kept only if it is the first or lies farther than iconMargin from the
            // last kept point: with a margin of 0.055, input points 0.03 apart are partly dropped,
            // keeping icons spread out.
            this.points.add(point);
        }
    }

    @Override
    public void draw(Canvas canvas, PageDocument document, TargetContext targetContext, int flag, RenderOptions options) {
        int index = 0;
        for (int i = 0; i < points.size(); i++) {
            final PointF pathPoint = points.get(i);
            // icons must be non-empty whenever points exist, since the index is taken modulo its
            // size; index always equals i, so icon k lands on every point where i % size equals k.
            final ImageSource2 iconSource = icons.get(index % icons.size());
            // Scale fits the icon's height to iconSize: a 200×100 icon at 0.05 scales by 0.0005
            // and comes out 0.1 wide, so centring shifts it 0.05 left and 0.025 up.
            float scale = iconSize / iconSource.height;
            final Matrix matrix = new Matrix();
            matrix.postScale(scale, scale);
            if (fixAxis == 1) {
                //图标居中
                matrix.postTranslate(pathPoint.x - iconSource.width * scale / 2f, pathPoint.y - iconSize / 2f);
            } else {
                matrix.postTranslate(pathPoint.x, pathPoint.y);
            }
            iconSource.draw(canvas, matrix, targetContext.bitmapPaint, flag, targetContext.getContext());
            index++;
        }
    }

    @Override
    public RectF getBounds() {
        //计算所有点的外包框，再按图标大小扩大
        final Path path = new Path();
        // The points are joined as a polyline and bounded exactly, then widened by padding left
        // and right and by iconSize up and down; an empty list gives a rect around the origin.
        PointF prevPoint = null;
        for (PointF point : points) {
            if (null == prevPoint) {
                path.moveTo(point.x, point.y);
            } else {
                path.lineTo(point.x, point.y);
            }
            prevPoint = point;
        }
        path.close();
        final RectF bounds = new RectF();
        path.computeBounds(bounds, true);
        bounds.left = bounds.left - padding;
        bounds.right = bounds.right + padding;
        bounds.top = bounds.top - iconSize;
        bounds.bottom = bounds.bottom + iconSize;
        return bounds;
    }

    @Override
    public List<Task> getPoints() {
        //将需要加载的图标转换为Task
        final ArrayList<Task> tasks = new ArrayList<>();
        for (ImageSource2 item : icons) {
            if (item.needsReload()) {
                tasks.add(new LayerLoadAction(item));
            }
        }
        return tasks;
    }

    @SuppressLint("DefaultLocale")
    @Override
    public void toJson(JSONObject jsonObject, UriDescriber describer) throws Exception {
        // padding is not written; it is derived from the icons when a brush creates the path.
        jsonObject.put("type", "IconHandwritingPath");
        jsonObject.put("iconSize", iconSize);
        jsonObject.put("iconMargin", iconMargin);
        //icon uri
        JSONArray uriArray = new JSONArray();
        for (ImageSource2 icon : icons) {
            uriArray.put(describer.logUri(icon));
        }
        jsonObject.put("repeatIcons", uriArray);
        JSONArray pointArray = new JSONArray();
        for (PointF pathPoint : points) {
            // Locale.US keeps '.' as the decimal separator whatever the device locale, with six
            // decimals from %f.
            pointArray.put(String.format(Locale.US, "%f,%f", pathPoint.x, pathPoint.y));
        }
        jsonObject.put("points", pointArray);
        jsonObject.put("fixAxis", fixAxis);
    }
}
