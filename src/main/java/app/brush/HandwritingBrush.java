/*
 * Brush whose new paths copy the current width and color, so setWidth affects only paths created
 * afterwards.
 */
package app.brush;

public class HandwritingBrush extends Brush {
    public int color = -65536;
    public float width = 0.01f;

    @Override
    public BrushPath createPath() {
        return new HandwritingPath(this.width, this.color);
    }

    @Override
    public void setWidth(float width) {
        this.width = width;
    }
}
