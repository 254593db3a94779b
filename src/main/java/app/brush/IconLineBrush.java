/*
 * Brush whose strokes are TapeHandwritingPath objects built from one icon and a size; it asks for
 * that icon to be loaded when it needs it.
 */
package app.brush;

import java.util.ArrayList;
import java.util.List;

import app.edit.Task;
import app.layer.action.LayerLoadAction;
import app.render.image.ImageSource2;

public class IconLineBrush extends Brush {
    public ImageSource2 icon;
    public float size = 0.075f;

    @Override
    public List<Task> getPoints() {
        //图标需要加载时转换为Task
        final ArrayList<Task> tasks = new ArrayList<>();
        // icon must be set before tasks are requested, as it is read without a check.
        if (this.icon.needsReload()) {
            tasks.add(new LayerLoadAction(this.icon));
        }
        return tasks;
    }

    @Override
    public BrushPath createPath() {
        return new TapeHandwritingPath(this.icon, this.size);
    }

    @Override
    public void setWidth(float width) {
        // HandwritingLayer.setSize gives 0.075 here at 50, the same as the default.
        this.size = width;
    }
}
