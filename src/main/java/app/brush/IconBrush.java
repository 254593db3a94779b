/*
 * Brush that stamps a repeating run of icons along a stroke: createPath hands its icon list, size
 * and spacing to a new IconHandwritingPath, and getPoints asks for icons that are not loaded yet.
 */
package app.brush;

import java.util.ArrayList;
import java.util.List;

import app.edit.Task;
import app.layer.action.LayerLoadAction;
import app.render.image.ImageSource2;

public class IconBrush extends Brush {
    public ArrayList<ImageSource2> items = new ArrayList<>();
    public float size = 0.05f;
    public float spacing = 0.05f;

    @Override
    public List<Task> getPoints() {
        //将需要加载的图标转换为Task
        final ArrayList<Task> tasks = new ArrayList<>();
        // Only icons whose needsReload is true produce a load task.
        for (ImageSource2 item : items) {
            if (item.needsReload()) {
                tasks.add(new LayerLoadAction(item));
            }
        }
        return tasks;
    }

    @Override
    public BrushPath createPath() {
        final ArrayList<ImageSource2> repeatIcons = this.items;
        final float iconSize = this.size;
        final float iconMargin = this.spacing;
        final IconHandwritingPath path = new IconHandwritingPath();
        // The path gets this same list, not a copy, so later changes to items show in strokes
        // already made.
        path.icons = repeatIcons;
        path.iconSize = iconSize;
        path.iconMargin = iconMargin;
        //设置左右边距
        for (ImageSource2 icon : path.icons) {
            // padding becomes the widest icon once scaled to iconSize tall: a 200×100 icon at size
            // 0.05 is 0.1 wide. It starts from the path's default 0.05, so it never ends below
            // that.
            float iconWidth = path.iconSize / icon.height * icon.width;
            if (iconWidth > path.padding) {
                path.padding = iconWidth;
            }
        }

        return path;
    }

    @Override
    public void setWidth(float width) {
        this.size = width;
        // Spacing stays 10% above the size, so width 0.05 gives spacing 0.055.
        this.spacing = width + (width / 10f);
    }
}
