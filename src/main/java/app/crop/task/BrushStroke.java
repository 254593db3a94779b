/*
 * One drawn stroke: a type, a width, and a mutable point list that starts empty and keeps points
 * in insertion order.
 */
package app.crop.task;

import android.graphics.PointF;

import java.util.ArrayList;

public class BrushStroke {
    public ArrayList<PointF> points = new ArrayList<>();
    public int type;
    public float width;

    public BrushStroke(int type, float width) {
        this.type = type;
        this.width = width;
    }
}
