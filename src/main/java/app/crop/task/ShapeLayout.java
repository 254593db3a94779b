/*
 * Rebuilds point outlines from the JSON that CutLayoutRunnable writes. The constructor swallows
 * parse errors, so shapes keeps every outline completed before the failure and may be empty.
 */
package app.crop.task;

import android.graphics.Point;

import java.util.ArrayList;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class ShapeLayout {
    public final ArrayList<Shape> shapes;

    public static class Shape {
        public ArrayList<Point> points;

        public Shape() {
            this.points = new ArrayList<>();
        }
    }

    public ShapeLayout(String pointList) {
        this.shapes = new ArrayList<>();
        try {
            parseShapes(pointList);
        } catch (Exception e) {
        }
    }

    public final void parseShapes(String pointList) throws JSONException {
        JSONObject root = new JSONObject(pointList);
        // Width and height are read and discarded, but a missing or non-integer value still throws
        // and leaves shapes empty.
        root.getInt("width");
        root.getInt("height");
        JSONArray shapeArray = root.getJSONArray("shape_list");
        for (int start = 0; start < shapeArray.length(); start++) {
            Shape shape = new Shape();
            JSONArray pointArray = shapeArray.getJSONObject(start).getJSONArray("point_list");
            for (int end = 0; end < pointArray.length(); end++) {
                // Each point is an "x,y" string; a malformed entry throws, and its shape is not
                // kept because it is added only after its inner loop finishes.
                String[] split = pointArray.getString(end).split(",");
                shape.points.add(new Point(Integer.parseInt(split[0]), Integer.parseInt(split[1])));
            }
            this.shapes.add(shape);
        }
    }
}
