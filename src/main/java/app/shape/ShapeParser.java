/*
 * Parses shape data shaped like {width, height, shape_list: [{point_list: ["x,y", ...]}]} into
 * shapes of integer points. toPath then draws each shape as a closed subpath of one combined Path.
 * width and height are read but toPath does not use them.
 */
package app.shape;

import android.graphics.Path;
import android.graphics.Point;

import java.util.ArrayList;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class ShapeParser {

    public int width;
    public int height;
    public final ArrayList<Shape> shapes = new ArrayList<>();

    public ShapeParser(String data) {
        try {
            // width and height keep any values read before the failure.
            parseJson(data);
        } catch (Exception e) {
            // Malformed data leaves the shapes parsed so far.
        }
    }

    public final void parseJson(String data) throws JSONException {
        final JSONObject root = new JSONObject(data);
        this.width = root.getInt("width");
        this.height = root.getInt("height");

        final JSONArray shapeList = root.getJSONArray("shape_list");
        for (int i=0; i<shapeList.length(); i++) {
            final Shape shape = new Shape();

            final JSONObject shapeIndex = shapeList.getJSONObject(i);
            final JSONArray pointList = shapeIndex.getJSONArray("point_list");
            for (int j=0; j<pointList.length(); j++) {
                final String point = pointList.getString(j);
                final String[] ss = point.split(",");
                // "12,34" gives (12, 34). A point such as "12, 34" or one without a comma throws,
                // and the constructor catches it.
                Point p = new Point(Integer.parseInt(ss[0]), Integer.parseInt(ss[1]));
                shape.points.add(p);
            }

            // A shape is added only after all its points parse, so a bad point drops that shape
            // and every shape after it.
            shapes.add(shape);
        }
    }

    public Path toPath() {
        Path path = new Path();
        for (int i=0; i<shapes.size(); i++) {
            Shape shape = shapes.get(i);
            Path path_sub = new Path();

            Point prev = new Point();
            for (int j=0; j<shape.points.size(); j++) {
                Point p = shape.points.get(j);
                if (j == 0) {
                    path_sub.moveTo(p.x, p.y);
                } else {
                    // The control point equals the pen's current position, so each segment draws
                    // as a straight line from prev to p.
                    path_sub.quadTo(prev.x, prev.y, p.x, p.y);
                }
                prev = p;
            }
            // close joins the last point back to the first. A shape with no points adds an empty
            // subpath.
            path_sub.close();
            path.addPath(path_sub);
        }
        return path;
    }

    public static class Shape {
        public ArrayList<Point> points = new ArrayList<>();
    }
}
