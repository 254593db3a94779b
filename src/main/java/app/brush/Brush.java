/*
 * Base brush: subclasses create stroke paths and take a width, and getPoints defaults to a new
 * empty list.
 */
package app.brush;

import app.edit.Task;

import java.util.ArrayList;
import java.util.List;

public abstract class Brush {
    public abstract BrushPath createPath();

    public abstract void setWidth(float f);

    public List<Task> getPoints() {
        return new ArrayList<>();
    }
}
