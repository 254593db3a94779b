/*
 * Brush for straight strokes: each new stroke copies the brush's width and colour at that moment,
 * and the fine flag becomes the stroke's dashed setting.
 */
package app.brush;

import android.graphics.Color;

public class LineBrush extends Brush {
    public int color = Color.RED;
    public float width;
    public boolean fine;

    public LineBrush() {
        this.fine = true;
        this.width = 0.005f;
    }

    public LineBrush(boolean fine) {
        this.fine = fine;
        // Fine brushes default to a width of 0.005, others to 0.01.
        this.width = this.fine ? 0.005f : 0.01f;
    }

    @Override
    public BrushPath createPath() {
        return new StraightLineHandwritingPath(this.width, this.color, this.fine);
    }

    @Override
    public void setWidth(float width) {
        this.width = width;
    }
}
