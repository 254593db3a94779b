/*
 * Stores a crop shape as a pixel size plus a list of point contours, and builds one Android Path
 * from them. Each contour becomes its own closed sub-path inside the returned Path, so several
 * contours give several outlines.
 */
package app.crop.path;

import android.graphics.Path;
import android.graphics.Point;

import java.util.ArrayList;
import java.util.Objects;

public class CropPathShape {
    public int width;
    public int height;
    public final ArrayList<PathContour> contours = new ArrayList<>();

    /**
     * A shape always starts with exactly this one contour; more can be appended to the public list
     * afterwards.
     */
    public CropPathShape(int width, int height, PathContour pathContour) {
        this.width = width;
        this.height = height;
        this.contours.add(pathContour);
    }

    public Path toPath() {
        Path path = new Path();
        for (int i = 0; i < this.contours.size(); i++) {
            PathContour pathContour = this.contours.get(i);
            Objects.requireNonNull(pathContour);
            Path path2 = new Path();
            Point previous = new Point();
            for (int i2 = 0; i2 < pathContour.points.size(); i2++) {
                Point point = pathContour.points.get(i2);
                // The first point only moves the pen. Each later point ends a quadratic segment
                // whose control point is the point before it, which is also where the pen already
                // sits, so each segment draws straight.
                if (i2 == 0) {
                    path2.moveTo(point.x, point.y);
                } else {
                    // 以上一个点为控制点画二次曲线
                    path2.quadTo(previous.x, previous.y, point.x, point.y);
                }
                previous = point;
            }
            // close joins the last point back to the first, so every contour is a closed outline.
            path2.close();
            path.addPath(path2);
        }
        return path;
    }

    public static class PathContour {
        public ArrayList<Point> points = new ArrayList<>();
    }
}
